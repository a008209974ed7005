/*
 * Shows a Facebook Audience Network native ad in a FrameLayout and reuses one loaded ad across
 * calls until it is clicked. showFBSmallNativeOther either re-inflates the cached ad or requests a
 * new one. The new ad's listener caches and inflates it on load, falls back to a network named in
 * AdsID on error, and on click clears the cache and requests a fresh ad. inflateAdNative builds
 * the view tree and registers it for interaction. cachedAd and adClicked are static, so every
 * container shares them.
 */
package com.example.gfc_adshelper_funnyvideo.ad.smallnative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.Applovin_SmallNativeAdUtils;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class FbSmallNativeUtils {
    public static FrameLayout mFlSmallNative;
    /**
     * Holds the last ad that loaded successfully; it is set in onAdLoaded, cleared on error or
     * click, and reused for any later call while non-null.
     */
    static NativeAd cachedAd;
    /**
     * Set on click; while true, a call requests a new ad instead of reusing the cache. It is reset
     * to false when that new request starts.
     */
    static boolean adClicked;

    /**
     * Replaces every child of the container with a freshly inflated NativeAdLayout that holds the
     * small child view. It then adds the AdChoices view, fills the text fields from the ad's
     * metadata and registers the title, button and icon as clickable.
     */
    private static void inflateAdNative(final Context context, NativeAd nativeAd, FrameLayout layout) {

        // Detaches the ad from the views it was last registered with, because a cached ad is bound
        // again to newly inflated views on every reuse.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        View parentView = inflater.inflate(R.layout.layout_fb_nativeadlayout, layout, false);
        NativeAdLayout nativeAdLayout =
                parentView.findViewById(R.id.native_ad_container);
        View adView = inflater.inflate(R.layout.layout_fb_native_small_childview, nativeAdLayout, false);

        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        layout.removeAllViews();
        layout.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MaterialButton nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        // Register the ad view, icon and clickable views for interaction.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdIcon,
                clickableViews);
    }

    public static void showFBSmallNativeOther(Context context, FrameLayout layout) {
        if (AdsHelper.isNetworkAvailable(context)) {

            mFlSmallNative = layout;
            String facebookNativeID = AdsID.FB_smallNative;

            if (!AdsHelper.isEmptyStr(facebookNativeID)) {

                // Reuses the cached ad without a network request as long as no click has happened
                // since it loaded.
                if (cachedAd != null && !adClicked) {
                    inflateAdNative(context, cachedAd, mFlSmallNative);
                } else {
                    final NativeAd nativeAd = new NativeAd(context, facebookNativeID);
                    adClicked = false;
                    NativeAdListener nativeAdListener = new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Clears the cache so that the next call issues a fresh request.
                            cachedAd = null;
                            if (layout != null) {
                                layout.removeAllViews();
                                // With isNativeFail set, the fallback network is matched
                                // case-insensitively against applovin, custom and servercustom.
                                // Any other value leaves the cleared container empty but still
                                // visible.
                                if (AdsID.isNativeFail) {
                                    if (AdsID.Network_SmallNative_Fail
                                            .equalsIgnoreCase("applovin")) {
                                        Applovin_SmallNativeAdUtils
                                                .showApplovinSmallNative(context, layout);

                                    } else if (AdsID.Network_SmallNative_Fail
                                            .equalsIgnoreCase("custom")) {
                                        CustomLinkSmallNativeHelper
                                                .showCustomLinkSmallNativeAd(context, layout);

                                    } else if (AdsID.Network_SmallNative_Fail
                                            .equalsIgnoreCase("servercustom")) {
                                        ServerCustomLinkSmallNativeHelper
                                                .showCustomLinkSmallNativeAd(context, layout);
                                    }

                                } else {
                                    layout.setVisibility(View.GONE);

                                }

                            }

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (nativeAd == null || nativeAd != ad) {
                                // Ignore callbacks for an ad other than the one just requested
                                return;
                            }
                            // Kept so that later calls, for this or another container, can show
                            // the ad again without loading.
                            cachedAd = nativeAd;
                            inflateAdNative(context, nativeAd, layout);

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // After clearing the cache, the method calls itself for the same
                            // container, so a new ad is loaded right after each click.
                            adClicked = true;
                            cachedAd = null;
                            AppOpenManager.isFromApp = true;
                            FbSmallNativeUtils.showFBSmallNativeOther(context, layout);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                    };
                    // The listener is attached through the load config, so every callback above
                    // belongs to this single load request.
                    NativeAd.NativeLoadAdConfig config = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
                    nativeAd.loadAd(config);
                }
            } else {
                // An empty ID hides the container, which is the same one stored in mFlSmallNative
                // just above.
                mFlSmallNative.setVisibility(View.GONE);
            }

        } else {
            // When offline, mFlSmallNative is not updated, and only the passed container is
            // hidden.
            layout.setVisibility(View.GONE);
        }
    }


}
