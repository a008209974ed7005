// Stand-in for Audience Network's native ad: never filled (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Registering only stores the view, without the click and impression tracking that Audience
 * Network sets up, and loads never fill.
 */
public class NativeAd extends NativeAdBase {
    private final String placementId;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void registerViewForInteraction(View view, MediaView adIconView, List<View> clickableViews) {
        registeredView = view;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        registeredView = view;
    }

    @Override
    public void unregisterView() {
        registeredView = null;
    }
}
