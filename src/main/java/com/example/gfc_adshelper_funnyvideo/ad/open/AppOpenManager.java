/*
 * Constructing it registers the instance for both activity lifecycle callbacks and process
 * ON_START events, so it is meant to be created once with the Application. The activity callbacks
 * keep currentActivity pointed at the screen most recently started or resumed. onStart decides
 * whether a return to the foreground gets an ad, and showAdIfAvailable loads a fresh app-open ad
 * and shows it on that screen. The static isShowingAd flag stops a new request while an ad is on
 * screen.
 */
package com.example.gfc_adshelper_funnyvideo.ad.open;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an AdMob app-open ad when the app comes back to the foreground. Observes the process
 * lifecycle (its ON_START reaches onStart through AppOpenManager_LifecycleAdapter). The launch
 * itself is left to the splash ad, and a return the app caused itself (isFromApp: a link, ad,
 * share or settings screen) shows nothing.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Other code sets this to true before it sends the user out of the app. The next ON_START
     * reads it and resets it to false, so it covers exactly one return.
     */
    public static boolean isFromApp = false;
    private static boolean isShowingAd = false;
    private Activity currentActivity;
    /**
     * False until the first ON_START, which is the app launch and is skipped.
     */
    private boolean launched;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!launched) {
            launched = true;
            return;
        }
        // For example, a link ad sets the flag and the app goes to the background. On the return,
        // this branch clears the flag and shows nothing.
        if (isFromApp) {
            isFromApp = false;
            return;
        }
        showAdIfAvailable();
    }

    private void showAdIfAvailable() {
        // The activity is captured here so the load callback can check that the same screen is
        // still current.
        final Activity activity = currentActivity;
        if (isShowingAd || activity == null || AdsHelper.isEmptyStr(AdsID.Admob_AppOpenAds)
                || !AdsHelper.isNetworkAvailable(activity)) {
            return;
        }
        AppOpenAd.load(activity, AdsID.Admob_AppOpenAds, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                // If the user moved to another screen, or this one is finishing, while the ad
                // loaded, the ad is discarded without being shown.
                if (activity != currentActivity || activity.isFinishing()) {
                    return;
                }
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        isShowingAd = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        isShowingAd = false;
                    }
                });
                // The flag is set just before show and cleared on dismissal or on a failure to
                // show, which lets the next foreground return request an ad again.
                isShowingAd = true;
                appOpenAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdsHelper.printAdsLog("AppOpen>> onAdFailedToLoad", loadAdError.getMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The reference is cleared only when the destroyed activity is the current one. Destroying
        // a background screen therefore keeps the visible one, and a destroyed current screen is
        // not held on to.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
