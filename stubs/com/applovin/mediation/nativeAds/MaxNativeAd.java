// Stand-in for AppLovin MAX's native ad assets; only a test's fill makes one.
package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

public interface MaxNativeAd {
    String getTitle();

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    MaxNativeAdImage getIcon();

    View getMediaView();

    View getOptionsView();

    interface MaxNativeAdImage {
        Drawable getDrawable();

        Uri getUri();
    }
}
