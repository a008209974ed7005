/*
 * Puts an AdMob BANNER-size AdView into the given container and loads it. The container is shown
 * only when the banner loads, and it is hidden when there is no network, no ad unit id, or the
 * load fails.
 */
package com.example.gfc_adshelper_funnyvideo.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob banner in the given container; the container is hidden when no banner loads.
 */
public class BannerHelper {

    public static void showBannerAd(Context context, final FrameLayout adContainerView) {
        // The default unit id is AdsID.Admob_Banner, which the remote config load can set.
        showBannerAd(context, adContainerView, AdsID.Admob_Banner);
    }

    public static void showBannerAd(Context context, final FrameLayout adContainerView, String adUnitId) {
        if (!AdsHelper.isNetworkAvailable(context) || AdsHelper.isEmptyStr(adUnitId)) {
            // With no network or an empty id, no AdView is created at all.
            adContainerView.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container becomes visible only once an ad has actually arrived.
                adContainerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The failed AdView is removed so an empty banner is not left in the layout.
                adContainerView.removeAllViews();
                adContainerView.setVisibility(View.GONE);
            }
        });
        // Clearing first keeps one AdView in the container when this is called again for the same
        // container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
