/*
 * Loads and shows a Facebook Audience Network interstitial through one shared instance, as one
 * step in a chain of ad networks. checkNShowMiddleInterstitialAd is the entry point: it shows an
 * ad that is already loaded, or opens a loading dialog and starts a load whose onAdLoaded callback
 * shows the ad. The static flags, the stored context and the listeners are shared state that the
 * load callbacks read later, so each call replaces what the previous call set. A missing network
 * or ID and any load error go to the priority listener, after the dialog is closed.
 */
package com.example.gfc_adshelper_memes.ad.middle;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FBMiddleFullUtils {


    Context adsContext;
    /**
     * When any of these three flags is set, the next completed load shows the ad at once. A show
     * clears directShow and isFirstLoad, so the first load after start shows once and later loads
     * with all flags false only cache the ad.
     */
    static public boolean isFirstLoad = true;
    static public boolean isFromDialogLoad = false;
    static public boolean directShow = false;
    FBMiddleHelper.MyMiddleAdsListner middleAdsListener;
    FBMiddleHelper.MyPriorityAdsListner priorityAdsListener;
    private InterstitialAd interstitialAd;
    private static FBMiddleFullUtils sharedInstance = null;

    /**
     * The instance is created on the first call and reused after that, so the cached ad and
     * listeners persist across screens.
     */
    public static FBMiddleFullUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new FBMiddleFullUtils();
        }
        return sharedInstance;
    }

    /**
     * Each call builds a new InterstitialAd. With an empty ID it returns before creating one, so
     * interstitialAd keeps its old value.
     */
    private void loadAdsAgain(Context context, FBMiddleHelper.MyMiddleAdsListner adsListner, FBMiddleHelper.MyPriorityAdsListner pAdsListner) {
        this.adsContext = context;
        this.middleAdsListener = adsListner;
        this.priorityAdsListener = pAdsListner;
        String fbIntermediateID = AdsID_mems.FB_Full_mems;
        if (AdsHelper.isEmptyStr(fbIntermediateID))
            return;

        interstitialAd = new InterstitialAd(context, fbIntermediateID);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // The reference is dropped once the ad is displayed, so the next check starts a fresh
            // load instead of showing a used ad again.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                interstitialAd = null;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal the caller learns through onAdclosed and can continue its flow.
                interstitialAd = null;
                if (middleAdsListener != null)
                    middleAdsListener.onAdclosed();

                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The failed ad is dropped, so the next request loads a new one. Load errors go
                // through the priority listener so another network can be tried.
                interstitialAd = null;
                onMiddleAdFailedToLoad();
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The cast assumes the context is an Activity; a non-Activity context throws here.
                // Showing is skipped while finishing or backgrounded; a load the dialog waits for
                // then closes the dialog and tells the caller there is nothing to show, and the
                // ad stays cached for the next call.
                if (context != null &&
                        !((Activity) context).isFinishing() && !AdsHelper.isAppIsInBackground(context) && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    // A dialog-driven load clears its flag and closes the dialog before showing,
                    // so the dialog never sits over the ad.
                    if (directShow || isFirstLoad || isFromDialogLoad) {
                        directShow = false;
                        isFirstLoad = false;
                        if (isFromDialogLoad) {
                            isFromDialogLoad = false;
                            AdsHelper.dismissLoading();
                        }
                        interstitialAd.show();
                    }
                } else if (isFromDialogLoad) {
                    isFromDialogLoad = false;
                    AdsHelper.dismissLoading();
                    if (middleAdsListener != null)
                        middleAdsListener.onNoNeedToShow();
                }

                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {//each click

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // loadAd returns at once; the result arrives later through the listener above.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * This is the shared failure path for a missing network, an empty ID and load errors. It
     * closes the dialog whether or not one is open, then passes control to the next network.
     */
    private void onMiddleAdFailedToLoad() {
        AdsHelper.printAdsLog("Middle>> onMiddleAdFailedToLoad", "FB");

        AdsHelper.dismissLoading();
        if (priorityAdsListener != null) {
            priorityAdsListener.onPriorityAdFailedToLoad();
        }
    }

    public void checkNShowMiddleInterstitialAd(Context context, FBMiddleHelper.MyMiddleAdsListner adsListner, FBMiddleHelper.MyPriorityAdsListner pAdsListner) {
        this.adsContext = context;
        this.middleAdsListener = adsListner;
        this.priorityAdsListener = pAdsListner;
        if (AdsHelper.isNetworkAvailable(context)) {

            if (AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                onMiddleAdFailedToLoad();
            } else {

                // The flag is set before the load so that onAdLoaded treats the result as
                // requested and shows it.
                if (interstitialAd == null) {
                    AdsHelper.loadingDialog(context);
                    isFromDialogLoad = true;
                    loadAdsAgain(adsContext, middleAdsListener, priorityAdsListener);
                } else {

                    // A reference that is not loaded yet, for example while a load is still
                    // running, is reported as a failure. middleAdsListener must be non-null on
                    // this path.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        isFirstLoad = false;
                        // If the screen is finishing or the app is not in the foreground, nothing
                        // is shown and no listener is called; the ad stays cached.
                        if (context != null &&
                                !((Activity) adsContext).isFinishing() && !AdsHelper.isAppIsInBackground(adsContext) && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialAd.show();
                        }
                    } else {
                        AdsHelper.dismissLoading();
                        middleAdsListener.onAdFailedToLoad();
                    }
                }

            }
        } else {
            // Without a network no load is attempted, and the next network is tried straight away.
            onMiddleAdFailedToLoad();
        }


    }

}
