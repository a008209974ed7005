/*
 * Puts a new Audience Network banner, 50dp high, into the caller's FrameLayout and sets the
 * container's visibility from the load result. The two-argument form only supplies the default
 * placement id. The three-argument form does the work, and its listener callbacks are what finally
 * show or hide the container.
 */
package com.example.gfc_adshelper_funnyvideo.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Audience Network banner in the given container; the container is hidden when no banner loads.
 */
public class FBBannerHelper {

    public static void showBannerAd(Context context, final FrameLayout adContainerView) {
        showBannerAd(context, adContainerView, AdsID.FB_banner);
    }

    public static void showBannerAd(Context context, final FrameLayout adContainerView, String placementId) {
        // With no network or a blank placement id, no request is made and the container is hidden
        // at once, so no empty space is left on screen.
        if (!AdsHelper.isNetworkAvailable(context) || AdsHelper.isEmptyStr(placementId)) {
            adContainerView.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        // Clearing the container first means a repeated call replaces the old banner instead of
        // stacking a second one under it.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The failed AdView is removed as well as hidden, so the container is left holding
                // no view.
                adContainerView.removeAllViews();
                adContainerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
