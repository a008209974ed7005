/*
 * Shows AppLovin MAX banner, native and interstitial ads, keeping all state in static fields, so
 * every caller shares one banner view, one native view and one interstitial. Each public entry
 * first checks network access and the ad unit id from AdsID, and builds ads only once
 * MyApplication.IS_SDK_LOADED is true; the banner waits one second and checks again if it is not.
 * A loaded native view is moved between containers until it is clicked, and then it is destroyed
 * and a fresh one is loaded. The interstitial path stores the context, action tag and listener in
 * statics, and its callbacks report back through MyApplovinListner.
 */
package com.example.gfc_adshelper_funnyvideo.AppLovinadshelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.example.funnyvideo.MyApplication;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;

import java.util.List;

public class ApplovinAdUtils {
    public static final String TAG = "ApplovinAdUtils ";
    /**
     * Set by showIntrestitialApplovinFbAd and cast to Activity throughout the interstitial code,
     * so the context passed there must be an Activity.
     */
    private static Context mContext = null;
    /**
     * Replaced by a new instance whenever a show request finds no ready ad.
     */
    private static MaxInterstitialAd mInterstitial;
    private static int retryAttempt = 0;
    /**
     * True while a load was started by a show request, so onAdLoaded shows the ad at once; it is
     * cleared when the ad is shown, hidden or fails.
     */
    private static boolean directShowAd = false;
    /**
     * Tag from the latest interstitial request, handed back to the listener so the caller knows
     * which action the ad belonged to.
     */
    private static String mActionFor = "";
    private static MyApplovinListner mApplovinFbListner;

    /**
     * Guard for reloadWithTimer: once set, further calls return at once until onAdHidden or an
     * empty ad unit id clears it.
     */
    static boolean isOnceReloaded = false;
    /**
     * Once true, the next showApplovinNatives call loads a new ad instead of reusing nativeAdView.
     */
    static boolean nativeAdClicked = false;
    static MaxAdView bannerAdView = null;
    private static MaxNativeAdLoader nativeAdLoader;
    /**
     * Last loaded native view; a later showApplovinNatives call moves it into its container.
     */
    private static MaxNativeAdView nativeAdView;
    /**
     * The MaxAd that goes with nativeAdView; it is passed to the loader's destroy when that view
     * is replaced or dropped.
     */
    private static MaxAd tempNativeAd;

    /**
     * Read by the interstitial callbacks when they fire, so they report the action tag of the most
     * recent request.
     */
    static String getActionFor() {
        return mActionFor;
    }

    /**
     * Both callbacks carry the action tag so the caller can resume the flow it paused for the ad.
     */
    public interface MyApplovinListner {
        void onApplovinFailedToLoad(String actionFor);

        void onApplovinClosed(String actionFor);
    }

    /**
     * Checks IS_SDK_LOADED again because showApplovinBanner may call this after a one second
     * delay; if the SDK is still not ready, no banner is built and the container is still made
     * visible.
     */
    private static void applovinBnrAfterSDK(Context context, FrameLayout bannerContainer, String adUnitId_Applovin) {
        if (MyApplication.IS_SDK_LOADED) {
            try {
                // Each call builds a new view and stores it in the static, so destroyApplovinBnrAd
                // acts on the banner built last.
                bannerAdView = new MaxAdView(adUnitId_Applovin, context);
                bannerAdView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdExpanded(MaxAd ad) {
                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        AdsHelper.printAdsLog("onAdLoaded >> ", "ad >> " + ad);
                        // The container is shown only once an ad has actually arrived.
                        bannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        AdsHelper.printAdsLog("onAdLoadFailed >> ", "MaxError >> " + error.toString());
                        if (bannerContainer != null) {
                            // A failed load hides the container so no empty strip is left on
                            // screen.
                            bannerContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        AdsHelper.printAdsLog("onAdDisplayFailed >> ", "MaxError >> " + error.toString());
                    }
                });
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Width fills the parent and height comes from the banner_height dimension, giving
                // a fixed-height strip.
                int height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
                bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                bannerAdView.setBackgroundColor(context.getResources().getColor(com.miretix.R.color.white));
                if (bannerContainer != null) {
                    // Clears the container first so it holds only this banner.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerAdView);
                }
                bannerAdView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AdsHelper.printAdsLog("ApplovinAdUtils mBannerApplovinAd IS_SDK_LOADED: ", MyApplication.IS_SDK_LOADED + " AD not show");
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Without network it returns and leaves the container untouched; with an empty ad unit id it
     * hides the container. new Handler() binds to the calling thread's Looper, so this must run on
     * a thread that has one, such as the main thread.
     */
    public static void showApplovinBanner(Context context, FrameLayout bannerContainer) {
        if (!AdsHelper.isNetworkAvailable(context)) {
            return;
        }
        String adUnitId_Applovin = AdsID.BannerApplovin;
        if (AdsHelper.isEmptyStr(adUnitId_Applovin)) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        } else {
            if (MyApplication.IS_SDK_LOADED) {
                applovinBnrAfterSDK(context, bannerContainer, adUnitId_Applovin);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // One retry only: the helper checks IS_SDK_LOADED again and does not
                        // schedule another attempt.
                        applovinBnrAfterSDK(context, bannerContainer, adUnitId_Applovin);
                    }
                }, 1000);
            }
        }
    }

    // -------------------------------------------------- Applovin NATIVE start ---------------------------------------------

    private static MaxNativeAdView createNativeAdView(Context context) {
        // The binder maps ids in row_applovin_native_ad to the ad asset slots;
        // manageCustomNativeAds looks up the same ids to fill the text, icon, media and options
        // views.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.row_applovin_native_ad)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        final MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, context);

        return nativeAdView;
    }

    /**
     * Without network it returns with the container unchanged; with an empty ad unit id, or with
     * the SDK not loaded, it empties and hides the container, and unlike the banner it does not
     * retry.
     */
    public static void showApplovinNatives(Context context, FrameLayout nativeAdContainer) {
        if (!AdsHelper.isNetworkAvailable(context)) {
            return;
        }
        String adUnitId = AdsID.NativeApplovin;
        if (AdsHelper.isEmptyStr(adUnitId)) {
            if (nativeAdContainer != null) {
                nativeAdContainer.removeAllViews();
                nativeAdContainer.setVisibility(View.GONE);
            }
        } else {
            if (MyApplication.IS_SDK_LOADED) {
                // A view that is already loaded and not clicked is moved into the new container
                // instead of loading a new ad; first it is detached from its old parent, because a
                // view can have only one parent, and the container is shown again in case an
                // earlier failure hid it.
                if (nativeAdView != null && !nativeAdClicked) {
                    if (nativeAdView != null) {
                        ViewGroup parent = (ViewGroup) nativeAdView.getParent();
                        AdsHelper.printAdsLog("parent >> ", " >> " + parent);
                        if (parent != null) {
                            parent.removeView(nativeAdView);
                        }

                    }
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(nativeAdView);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    // Cleared before loading so the view from this load can be reused by later
                    // calls until it is clicked.
                    nativeAdClicked = false;
                    // A new loader is made for each load, and the static then points at it, so
                    // later destroy calls go through this loader.
                    nativeAdLoader = new MaxNativeAdLoader(adUnitId, context);
                    nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                        @Override
                        public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                            AdsHelper.printAdsLog("Native_AppLovin__", "onNativeAdLoaded ad " + ad);
                            AdsHelper.printAdsLog("Native_AppLovin__", "onNativeAdLoaded nativeAdView " + nativeAdView);
                            // Clean up any pre-existing native ad before showing the new one
                            if (ApplovinAdUtils.nativeAdView != null) {
                                // Destroys the ad behind the previous view before the new one
                                // takes its place.
                                nativeAdLoader.destroy(tempNativeAd);
                            }

                            MaxNativeAd nativeAd = ad.getNativeAd();
                            AdsHelper.printAdsLog("Native_AppLovin__ ", "onNativeAdLoaded nativeAd " + nativeAd);

                            if (nativeAd != null) {
                                manageCustomNativeAds(nativeAdView, nativeAd);
                            }

                            // Save ad for cleanup
                            tempNativeAd = ad;
                            // The qualified name is needed because the callback parameter of the
                            // same name hides the static field.
                            ApplovinAdUtils.nativeAdView = nativeAdView;
                            AdsHelper.printAdsLog("Native_AppLovin__", "onNativeAdLoaded  ApplovinAdUtils.nativeAdView  " + ApplovinAdUtils.nativeAdView);

                            // Add ad view to view, and show the container again in case an
                            // earlier failure hid it.
                            nativeAdContainer.removeAllViews();
                            nativeAdContainer.addView(nativeAdView);
                            nativeAdContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                            // Native ad load failed
                            AdsHelper.printAdsLog("Native_AppLovin__", "onNativeAdLoadFailed error " + error);
                            if (nativeAdContainer != null) {
                                nativeAdContainer.removeAllViews();
                                nativeAdContainer.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNativeAdClicked(final MaxAd ad) {
                            // Trace: a click sets the flag, destroys the ad, and nulls the static
                            // view; the recursive call then finds the view null, takes the load
                            // branch, clears the flag, and starts a new load into the same
                            // container.
                            nativeAdClicked = true;
                            // Reset native ad and load a new one into the same container.
                            nativeAdLoader.destroy(ad); // Clean up current ad.
                            nativeAdView = null;
                            showApplovinNatives(context, nativeAdContainer);
                        }
                    });
                    // Loads into a fresh unfilled view; the SDK returns the filled view to
                    // onNativeAdLoaded.
                    nativeAdLoader.loadAd(createNativeAdView(context));
                }


            } else {
                AdsHelper.printAdsLog("ApplovinAdUtils mNativeApplovinAd IS_SDK_LOADED: ", MyApplication.IS_SDK_LOADED + "");
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Fills the bound views by hand. Text is set only when the value is non-empty, so an empty
     * title or body leaves the layout's default text. The icon uses the drawable first, then the
     * URI, and is hidden when neither is present. Exceptions are printed and swallowed, so a
     * partly filled view is still shown.
     */
    private static void manageCustomNativeAds(MaxNativeAdView nativeAdView, MaxNativeAd nativeAd) {

        try {
            // Getting the textview of creative assets
            if (!AdsHelper.isEmptyStr(nativeAd.getTitle())) {
                ((TextView) nativeAdView.findViewById(R.id.title_text_view)).setText(nativeAd.getTitle());
            }
            if (!AdsHelper.isEmptyStr(nativeAd.getAdvertiser())) {
                ((TextView) nativeAdView.findViewById(R.id.advertiser_textView)).setText(nativeAd.getAdvertiser());
            }
            if (!AdsHelper.isEmptyStr(nativeAd.getBody()))
                ((TextView) nativeAdView.findViewById(R.id.body_text_view)).setText(nativeAd.getBody());


            if (!AdsHelper.isEmptyStr(nativeAd.getTitle()))
                ((TextView) nativeAdView.findViewById(R.id.title_text_view)).setText(nativeAd.getTitle());

            if (!AdsHelper.isEmptyStr(nativeAd.getCallToAction()))
                ((Button) nativeAdView.findViewById(R.id.cta_button)).setText(nativeAd.getCallToAction());


            // Visibility is set on every path below, so an icon hidden for an earlier ad is shown
            // again when this ad has one.
            ImageView iconView = nativeAdView.findViewById(R.id.icon_image_view);


            AdsHelper.printAdsLog("nativeAd ", "getIcon " + nativeAd.getIcon());
            AdsHelper.printAdsLog("nativeAd ", "getDrawable " + (nativeAd.getIcon() != null ? nativeAd.getIcon().getDrawable() : null));
            AdsHelper.printAdsLog("nativeAd ", "getUri " + (nativeAd.getIcon() != null ? nativeAd.getIcon().getUri() : null));
            if (nativeAd.getIcon() != null) {
                if (nativeAd.getIcon().getDrawable() != null) {
                    iconView.setImageDrawable((nativeAd.getIcon().getDrawable()));
                    iconView.setVisibility(View.VISIBLE); // to ensure we re-enable our icon image view from last ad
                } else if (nativeAd.getIcon().getUri() != null) {
                    iconView.setImageURI(nativeAd.getIcon().getUri());
                    iconView.setVisibility(View.VISIBLE); // to ensure we re-enable our icon image view from last ad
                } else
                    iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            FrameLayout mediaContentFrameLayout = nativeAdView.findViewById(R.id.media_view_container);

            if (nativeAd.getMediaView() != null) {
                // The media view is added to the container only when the ad has one, but the
                // container is made visible either way.
                mediaContentFrameLayout.addView(nativeAd.getMediaView());
            }
            mediaContentFrameLayout.setVisibility(View.VISIBLE);

            // The options view holds the network's ad choices badge and is added only when the ad
            // supplies it.
            if (nativeAd.getOptionsView() != null) {
                FrameLayout optionsView = nativeAdView.findViewById(R.id.ad_options_view);
                optionsView.addView(nativeAd.getOptionsView());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------

    public static void destroyApplovinNtvAd() {
        // The ad is destroyed only when a view exists; the static is then cleared and the click
        // flag reset, so the next showApplovinNatives call loads a new ad.
        if (nativeAdView != null) {
            nativeAdLoader.destroy(tempNativeAd);
        }
        nativeAdView = null;
        nativeAdClicked = false;
    }

    /**
     * Starts from true and turns false only if a running process with IMPORTANCE_FOREGROUND lists
     * this app's package in its pkgList, so an app whose process is merely visible still counts as
     * background.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

        for (RunningAppProcessInfo processInfo : runningProcesses) {

            if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                for (String activeProcess : processInfo.pkgList) {

                    if (activeProcess.equals(context.getPackageName())) {

                        isInBackground = false;

                    }
                }
            }
        }

        return isInBackground;
    }

    /**
     * Auto refresh is stopped before destroy so no further refresh is requested; the static
     * reference itself is kept.
     */
    public static void destroyApplovinBnrAd() {
        AdsHelper.printAdsLog("ApplovinAdUtils destroyApplovinBnrAd adView: ", "" + bannerAdView);
        if (bannerAdView != null) {
            bannerAdView.stopAutoRefresh();
            bannerAdView.destroy();
        }
    }

    /**
     * Schedules at most one interstitial reload per cycle, because isOnceReloaded is set before
     * the checks and stays set even when they return early.
     */
    private static void reloadWithTimer() {
        AdsHelper.printAdsLog("reloadWithTimer >> ", "isOnceReloaded " + isOnceReloaded);
        if (isOnceReloaded) {
            return;
        }
        isOnceReloaded = true;


        // The cast assumes mContext is an Activity; no reload is scheduled for a finishing
        // Activity or a backgrounded app.
        if (mContext == null || (mContext != null && ((Activity) mContext).isFinishing()) || isAppIsInBackground(mContext))
            return;

        Handler handler = new Handler();
        // After 5000 ms the same checks run again, since the Activity may finish or the app may go
        // to the background during the wait.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mContext == null || (mContext != null && ((Activity) mContext).isFinishing()) || isAppIsInBackground(mContext))
                    return;
                mInterstitial.loadAd();
            }
        }, 5000);
    }

    private static void showOrLoadInterstitial() {
        if (mInterstitial != null && mInterstitial.isReady()) {
            // A ready ad is not shown while the Activity is finishing or the app is in the
            // background; this path returns without calling the listener.
            if (mContext == null || (mContext != null && ((Activity) mContext).isFinishing()) || isAppIsInBackground(mContext))
                return;
            AdsHelper.printAdsLog(" Applovin_showAd 11", "setApplovinIntertialAd--");
            mInterstitial.showAd();
        } else {
            // Marks this load as a show request so onAdLoaded shows the ad as soon as it arrives.
            directShowAd = true;
            // The loading dialog stays up until the load succeeds or fails, or the ad unit id
            // turns out to be empty.
            AdsHelper.loadingDialog(mContext);
            String adUnitId_Applovin = AdsID.Middle_FullApplovin;
            // With no ad unit id configured, the loading dialog is closed again and the caller is
            // told the load failed straight away, so its flow can continue without an ad.
            if (AdsHelper.isEmptyStr(adUnitId_Applovin)) {
                directShowAd = false;
                isOnceReloaded = false;
                AdsHelper.dismissLoading();
                if (mApplovinFbListner != null)
                    mApplovinFbListner.onApplovinFailedToLoad(mActionFor);
            } else {
                // The instance is bound to the stored Activity, so the ad is shown over that
                // screen.
                mInterstitial = new MaxInterstitialAd(adUnitId_Applovin, ((Activity) mContext));
                mInterstitial.setListener(new MaxAdListener() {
                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Resets both flags and destroys the instance, so the next request builds
                        // and loads a fresh interstitial before telling the caller it may
                        // continue.
                        directShowAd = false;
                        isOnceReloaded = false;
                        if (mInterstitial != null)
                            mInterstitial.destroy();
                        AdsHelper.printAdsLog("Applovin_showAd >>>onAdHidden: ", " onApplovinFbclosed");
                        if (mApplovinFbListner != null)
                            mApplovinFbListner.onApplovinClosed(getActionFor());
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        AdsHelper.printAdsLog("Applovin_showAd >>>onAdLoadFailed: ", "facebook.ads.internal.util.common.ANActivityLife" +
                                " ... onApplovinFbFailedToLoad " + error.getMessage());
                        // On failure the dialog is closed, the instance is destroyed and the
                        // caller is told, in that order, so the flow resumes without the dialog
                        // left on screen.
                        directShowAd = false;
                        AdsHelper.dismissLoading();
                        if (mInterstitial != null)
                            mInterstitial.destroy();
                        if (mApplovinFbListner != null)
                            mApplovinFbListner.onApplovinFailedToLoad(getActionFor());
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        retryAttempt = 0;
                        AdsHelper.printAdsLog(">>>onAdLoaded: ", "Ad Loaded");
                        AdsHelper.dismissLoading();
                        // The ad is shown only for a pending show request on a live foreground
                        // Activity; otherwise it stays loaded, and a later call that finds isReady
                        // true shows it.
                        if (directShowAd && mContext != null && (mContext != null && !((Activity) mContext).isFinishing()) && !isAppIsInBackground(mContext)) {
                            directShowAd = false;
                            AdsHelper.printAdsLog(" Applovin_showAd 22", "setApplovinIntertialAd--");
                            mInterstitial.showAd();
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        AdsHelper.printAdsLog("onAdDisplayFailed", "" + error.getMessage());
                        // The caller is told, as for a failed load, so its flow goes on without
                        // the ad.
                        if (mApplovinFbListner != null)
                            mApplovinFbListner.onApplovinFailedToLoad(getActionFor());
                    }
                });
                mInterstitial.loadAd();
            }
        }

    }


    /**
     * The context, tag and listener are stored before any check, so every later callback reports
     * to this caller. Trace: with no network, onApplovinFailedToLoad(actionFor) is called at once
     * and nothing loads; with the SDK not loaded the caller is told the same way; otherwise
     * showOrLoadInterstitial shows a ready ad or starts a load.
     */
    public static void showIntrestitialApplovinFbAd(Context context, MyApplovinListner applovinFbListner, String actionFor) {
        mContext = context;
        mActionFor = actionFor;
        mApplovinFbListner = applovinFbListner;

        if (!AdsHelper.isNetworkAvailable(context)) {
            if (applovinFbListner != null)
                applovinFbListner.onApplovinFailedToLoad(actionFor);
            return;
        }
        AdsHelper.printAdsLog("showIntrestitialApplovinFbAd ", "IS_SDK_LOADED " + MyApplication.IS_SDK_LOADED);

        if (MyApplication.IS_SDK_LOADED) {
            AdsHelper.printAdsLog(" Applovin load", "load--");
            showOrLoadInterstitial();
        } else {
            AdsHelper.printAdsLog(" Applovin load", "not load--");
            if (applovinFbListner != null) {
                applovinFbListner.onApplovinFailedToLoad(actionFor);
            }
        }
    }

}
