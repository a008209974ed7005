/*
 * Manages one native ad slot. preload loads an ad ahead and keeps it; show places that kept ad in
 * the layout and clears it, or loads a new ad straight into the layout when none is kept. A layout
 * is hidden when there is no network, no ad unit id, or the load fails.
 */
package com.example.gfc_adshelper_funnyvideo.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One AdMob native ad slot (big or small): a preloaded ad is shown first, else one is loaded for
 * the slot; a slot with no ad is hidden.
 */
public class NativeAdSlot {
    private final String logTag;
    /**
     * Holds at most one ad loaded ahead; a later preload that completes replaces one not yet
     * shown.
     */
    private NativeAd preloadedAd;

    public NativeAdSlot(String logTag) {
        this.logTag = logTag;
    }

    public void preload(Context context, String adUnitId) {
        load(context, adUnitId, null);
    }

    public void show(Context context, FrameLayout layout, String adUnitId) {
        // The check runs before the kept ad is used, so an ad preloaded earlier stays kept while
        // the network is down.
        if (!AdsHelper.isNetworkAvailable(context) || AdsHelper.isEmptyStr(adUnitId)) {
            layout.setVisibility(View.GONE);
        } else if (preloadedAd != null) {
            NativeAd ad = preloadedAd;
            // Cleared before display so the same ad is never placed in two layouts.
            preloadedAd = null;
            showAd(ad, layout);
        } else {
            load(context, adUnitId, layout);
        }
    }

    /** Loads an AdMob native ad into layout, or keeps it as the preloaded ad when layout is null. */
    private void load(Context context, String adUnitId, final FrameLayout layout) {
        // With no id nothing is requested; a preload with an empty id simply keeps nothing.
        if (AdsHelper.isEmptyStr(adUnitId)) {
            return;
        }
        new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // A null layout marks a preload, so the ad is kept for the next show
                        // instead of displayed.
                        if (layout == null) {
                            preloadedAd = nativeAd;
                        } else {
                            showAd(nativeAd, layout);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        AdsHelper.printAdsLog(logTag + ">> onAdFailedToLoad", loadAdError.getMessage());
                        // A failed preload is only logged; there is no layout to hide.
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private static void showAd(NativeAd nativeAd, FrameLayout layout) {
        TextView headline = new TextView(layout.getContext());
        headline.setText(nativeAd.getHeadline());
        // Earlier content is removed so the slot holds one ad view, and only its headline text is
        // shown.
        layout.removeAllViews();
        layout.addView(headline);
        layout.setVisibility(View.VISIBLE);
    }
}
