/*
 * Requests an AdMob interstitial through InterstitialAd.load with a loading dialog up during the
 * load, then shows it on the given Context if that is a live Activity. The ad unit comes from
 * getAdUnitId, which subclasses override to reuse the same flow with another id. The singleton
 * accessor creates one instance lazily. The outcome reaches the caller through MyMiddleAdsListner.
 */
package com.example.gfc_adshelper_funnyvideo.ad.middle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob interstitial shown between screens: loads with a loading dialog and ends every request in
 * one listener callback, so the caller can navigate on.
 */
public class MiddleHelper {

    public interface MyMiddleAdsListner {
        void onAdFailedToLoad();

        void onAdclosed();

        void onNoNeedToShow();
    }

    private static MiddleHelper sharedInstance;

    public static MiddleHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MiddleHelper();
        }
        return sharedInstance;
    }

    /**
     * Override point for the ad unit id; showQuickMiddleAd reads it once per call, before any
     * dialog is opened.
     */
    protected String getAdUnitId() {
        return AdsID.Admob_Full_Middle;
    }

    public void showQuickMiddleAd(final Context context, final MyMiddleAdsListner adsListner) {
        if (!AdsHelper.isNetworkAvailable(context)) {
            adsListner.onNoNeedToShow();
            return;
        }
        String adUnitId = getAdUnitId();
        // A blank id is reported as a failed load, without opening the dialog or making a request.
        if (AdsHelper.isEmptyStr(adUnitId)) {
            adsListner.onAdFailedToLoad();
            return;
        }
        AdsHelper.loadingDialog(context);
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                AdsHelper.dismissLoading();
                // The ad can only be shown on an Activity. If the context is not one, or that
                // screen is finishing by the time the ad arrives, the loaded ad is dropped and the
                // caller is told there is nothing to show.
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    adsListner.onNoNeedToShow();
                    return;
                }
                // The callback is set before show so that a dismissal or a failure to show reaches
                // the listener.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adsListner.onAdclosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failure to show is reported the same way as a failure to load, so the
                        // caller handles both on one path.
                        adsListner.onAdFailedToLoad();
                    }
                });
                interstitialAd.show((Activity) context);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdsHelper.dismissLoading();
                AdsHelper.printAdsLog("Middle>> onAdFailedToLoad", loadAdError.getMessage());
                adsListner.onAdFailedToLoad();
            }
        });
    }
}
