/*
 * Loads an Audience Network interstitial on demand, keeps a loading dialog up while it loads, and
 * shows it as soon as it arrives. One lazily created shared instance serves all callers. Each call
 * builds its own InterstitialAd, so nothing is cached between requests. The caller learns the
 * outcome only through MyMiddleAdsListner.
 */
package com.example.gfc_adshelper_funnyvideo.ad.middle;

import android.content.Context;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Audience Network interstitial shown between screens; every request ends in one listener
 * callback.
 */
public class FBMiddleHelper {

    public interface MyMiddleAdsListner {
        void onAdFailedToLoad();

        void onAdclosed();

        void onNoNeedToShow();
    }

    private static FBMiddleHelper sharedInstance;

    public static FBMiddleHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new FBMiddleHelper();
        }
        return sharedInstance;
    }

    public void checkNShowInterstitialAd(Context context, final MyMiddleAdsListner adsListner) {
        // Being offline counts as nothing to show, not as a failure, and no dialog is opened.
        if (!AdsHelper.isNetworkAvailable(context)) {
            adsListner.onNoNeedToShow();
            return;
        }
        if (AdsHelper.isEmptyStr(AdsID.FB_Full)) {
            adsListner.onAdFailedToLoad();
            return;
        }
        // The dialog is opened before the request and closed in both onError and onAdLoaded, so
        // either load outcome takes it down.
        AdsHelper.loadingDialog(context);
        final InterstitialAd interstitialAd = new InterstitialAd(context, AdsID.FB_Full);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Only the dismissal of a shown ad reports onAdclosed; onInterstitialDisplayed
                // does nothing.
                adsListner.onAdclosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdsHelper.dismissLoading();
                adsListner.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdsHelper.dismissLoading();
                // A false result from show() means the ad was not displayed. The caller is told
                // there is nothing to show instead of waiting for a dismissal that will not come.
                if (!interstitialAd.show()) {
                    adsListner.onNoNeedToShow();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }
}
