/*
 * Loads a Facebook Audience Network native ad and binds it into a small native layout inside a
 * caller's FrameLayout. showFBSmallNativeOther either reuses the statically cached ad or starts a
 * new load. On success the load's listener caches and renders the ad; on failure it clears the
 * cache and runs a configured fallback network. Clicking an ad drops the cache and immediately
 * requests a replacement. The cache, click flag and container are static and shared by all
 * callers.
 */
package com.example.gfc_adshelper_memes.ad.smallnative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.Applovin_SmallNativeAdUtils;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.ServerCustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class FbSmallNativeUtils {
    /**
     * Last loaded ad, reused while adClicked is false; cleared on error and on click.
     */
    static com.facebook.ads.NativeAd cachedAd;
    public static FrameLayout mFlSmallNative;
    /**
     * Set on click so the cached ad is not shown again; reset to false when a new load starts.
     */
    static boolean adClicked;

    private static void inflateAdNative(Context context, com.facebook.ads.NativeAd
            nativeAd, FrameLayout mFlSmallNative) {
        // Unbinds the ad from any views it was registered with earlier, which is needed when the
        // cached ad is rendered again into newly inflated views.
        nativeAd.unregisterView();

        View adView = LayoutInflater.from(context).inflate(R.layout.layout_fb_nativeadlayout,
                mFlSmallNative, false);

        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
        // The small child view holds every asset view; it goes into the NativeAdLayout, which then
        // replaces whatever the container held.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_fb_native_small_childview, nativeAdLayout, false);
        nativeAdLayout.addView(inflatedView);

        mFlSmallNative.removeAllViews();
        mFlSmallNative.addView(nativeAdLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = inflatedView.findViewById(R.id.ad_choices_container);
        // AdOptionsView needs both the ad and its NativeAdLayout; the choices container is emptied
        // first so repeated renders don't stack option icons.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        com.facebook.ads.MediaView nativeAdIcon = inflatedView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = inflatedView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = inflatedView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = inflatedView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = inflatedView.findViewById(R.id.native_ad_sponsored_label);
        MaterialButton nativeAdCallToAction = inflatedView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);

        // The icon MediaView is passed as the icon slot, so the SDK fills it with the ad's icon
        // image.
        nativeAd.registerViewForInteraction(inflatedView, nativeAdIcon, clickableViews);
    }

    public static void showFBSmallNativeOther(Context context, FrameLayout layout) {
        if (AdsHelper.isNetworkAvailable(context)) {
            mFlSmallNative = layout;
            String adId = AdsID_mems.FB_smallNative_mems;
            // An empty Facebook ID hides the container set just above instead of loading.
            if (!AdsHelper.isEmptyStr(adId)) {
                // The cached ad is reused only if one exists and it was not clicked; otherwise a
                // new request is sent.
                if (cachedAd != null && !adClicked) {
                    inflateAdNative(context, cachedAd, mFlSmallNative);
                } else {
                    com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, adId);
                    adClicked = false;
                    NativeAdListener nativeAdListener = new NativeAdListener() {

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Failure clears the cache and empties the container. If
                            // AdsID.isNativeFail is set, AdsID.Network_SmallNative_Fail chooses
                            // the fallback ("applovin", "custom" or "servercustom", compared
                            // case-insensitively), and any other value leaves the container empty
                            // but visible. If the flag is not set, the container is hidden.
                            cachedAd = null;
                            if (layout != null) {
                                layout.removeAllViews();
                                if (AdsID.isNativeFail) {
                                    if(AdsID.Network_SmallNative_Fail.equalsIgnoreCase("applovin")){
                                        Applovin_SmallNativeAdUtils.showApplovinSmallNative(context, layout);
                                    } else if (AdsID.Network_SmallNative_Fail.equalsIgnoreCase("custom")) {
                                        com.example.gfc_adshelper_funnyvideo.ad.smallnative.CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, layout);
                                    } else if (AdsID.Network_SmallNative_Fail.equalsIgnoreCase("servercustom")) {
                                        ServerCustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, layout);
                                    }
                                } else {
                                    layout.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Renders only when the callback is for the ad this request created.
                            if (nativeAd != null && nativeAd == ad) {
                                cachedAd = nativeAd;
                                inflateAdNative(context, cachedAd, layout);
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Marks the click, drops the cache and sets AppOpenManager.isFromApp
                            // before reloading. Because cachedAd is now null, the recursive call
                            // always takes the load path and replaces the clicked ad in the same
                            // layout.
                            adClicked = true;
                            cachedAd = null;
                            AppOpenManager.isFromApp = true;
                            showFBSmallNativeOther(context, layout);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    // Loading is asynchronous; rendering happens later in onAdLoaded, into the
                    // container passed as layout.
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                }
            } else
                mFlSmallNative.setVisibility(View.GONE);
        } else {
            // When offline, the container is hidden and the cache and click flag are left as they
            // were.
            layout.setVisibility(View.GONE);
        }
    }
}
