/*
 * Shows a single launch ad through a lazily created shared instance, choosing the network on each
 * call from AdsID.Network_Splash_type. showSplashAd checks the on/off switch and the network
 * first, then hands off to showAdmobSplash or showFBSplash. Each of these reports back through
 * MyAdListner once the ad is dismissed, fails, or is not shown. The link branch instead opens a
 * Custom Tab and calls no listener method, so the caller must continue on its own.
 */
package com.example.gfc_adshelper_funnyvideo.ad.splash;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.MyAdListner;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The ad shown once at launch, chosen by AdsID.Network_Splash_type: "g" AdMob app-open ad,
 * "f" Audience Network interstitial, "c" the link ad in a Custom Tab (the splash screen goes on in
 * its onRestart). Every other case ends in a listener callback at once.
 */
public class SplashHelper {
    private static SplashHelper sharedInstance;

    public static SplashHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SplashHelper();
        }
        return sharedInstance;
    }

    public void showSplashAd(final Activity activity, final MyAdListner adListner) {
        // With splash ads switched off or no network, the caller moves on through onNoNeedToShow.
        if (!AdsID.SplashAds || !AdsHelper.isNetworkAvailable(activity)) {
            adListner.onNoNeedToShow();
        } else if (AdsID.Network_Splash_type.equalsIgnoreCase("g")) {
            showAdmobSplash(activity, adListner);
        } else if (AdsID.Network_Splash_type.equalsIgnoreCase("f")) {
            showFBSplash(activity, adListner);
        } else if (AdsID.Network_Splash_type.equalsIgnoreCase("c") && AdsID.isLinkAds) {
            // Both flags are set before leaving the app. isFromApp stops AppOpenManager from
            // showing its own ad on the return, and isFromLinkAdClick is left set for other code
            // to read.
            AdsID.isFromLinkAdClick = true;
            AppOpenManager.isFromApp = true;
            AdsHelper.openCustomTab(activity, new CustomTabsIntent.Builder().build(), Uri.parse(AdsID.mLinkads));
        } else {
            // Type "c" with link ads turned off, and any unknown type, end here.
            adListner.onNoNeedToShow();
        }
    }

    private void showAdmobSplash(final Activity activity, final MyAdListner adListner) {
        // A blank app-open id is reported as a failed load without making a request.
        if (AdsHelper.isEmptyStr(AdsID.Admob_AppOpenAds)) {
            adListner.onAdFailedToLoad();
            return;
        }
        AppOpenAd.load(activity, AdsID.Admob_AppOpenAds, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                // If the splash screen is already finishing when the ad arrives, nothing is shown
                // and the caller moves on.
                if (activity.isFinishing()) {
                    adListner.onNoNeedToShow();
                    return;
                }
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adListner.onAdclosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // A failure to show is reported like a failure to load.
                        adListner.onAdFailedToLoad();
                    }
                });
                appOpenAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdsHelper.printAdsLog("Splash>> onAdFailedToLoad", loadAdError.getMessage());
                adListner.onAdFailedToLoad();
            }
        });
    }

    private void showFBSplash(Activity activity, final MyAdListner adListner) {
        if (AdsHelper.isEmptyStr(AdsID.FB_Full)) {
            adListner.onAdFailedToLoad();
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity, AdsID.FB_Full);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adListner.onAdclosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adListner.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A false result from show() means nothing was displayed, so no dismissal callback
                // will follow. The caller is told to move on instead. Unlike the interstitial
                // helpers, no loading dialog is involved here.
                if (!interstitialAd.show()) {
                    adListner.onNoNeedToShow();
                }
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
