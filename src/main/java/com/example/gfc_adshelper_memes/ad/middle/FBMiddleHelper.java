/*
 * Checks the network itself, then passes the request to FBMiddleFullUtils's shared instance along
 * with the caller's listener and a MyPriorityAdsListner. Offline requests end in onNoNeedToShow
 * without reaching that class.
 */
package com.example.gfc_adshelper_memes.ad.middle;

import android.content.Context;

import com.example.gfc_adshelper_memes.AdsHelper;

/**
 * Audience Network interstitial between the memes screens, shown through FBMiddleFullUtils; a
 * failed load ends in the caller's onAdFailedToLoad.
 */
public class FBMiddleHelper {

    public interface MyMiddleAdsListner {
        void onAdFailedToLoad();

        void onAdclosed();

        void onNoNeedToShow();
    }

    public interface MyPriorityAdsListner {
        void onPriorityAdFailedToLoad();
    }

    private static FBMiddleHelper sharedInstance;

    public static FBMiddleHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new FBMiddleHelper();
        }
        return sharedInstance;
    }

    public void checkNShowInterstitialAd(Context context, final MyMiddleAdsListner adsListner) {
        if (!AdsHelper.isNetworkAvailable(context)) {
            adsListner.onNoNeedToShow();
            return;
        }
        FBMiddleFullUtils.getSharedInstance().checkNShowMiddleInterstitialAd(context, adsListner, new MyPriorityAdsListner() {
            @Override
            public void onPriorityAdFailedToLoad() {
                // When FBMiddleFullUtils reports onPriorityAdFailedToLoad, it is passed on to the
                // caller as onAdFailedToLoad.
                adsListner.onAdFailedToLoad();
            }
        });
    }
}
