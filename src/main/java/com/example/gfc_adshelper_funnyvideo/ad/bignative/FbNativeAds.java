/*
 * Shows a Facebook Audience Network native ad in a container, keeping the last loaded ad in a
 * static field so later calls redraw it without a new request. A request is made only when nothing
 * is cached or the cached ad was clicked. Its listener caches and draws the ad on load, and on
 * error it falls back to the custom link ad or hides the container. On click it clears the cache
 * and loads a fresh ad into the same container. inflateAdNative is the only place views are built
 * and bound.
 */
package com.example.gfc_adshelper_funnyvideo.ad.bignative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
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

public class FbNativeAds {
    /**
     * Last loaded ad, shared by every container this class fills; cleared on error and on click.
     */
    static NativeAd cachedAd;

    /**
     * Set by a click so the next call requests a new ad; reset as soon as that request starts.
     */
    static boolean adClicked;

    private static void inflateAdNative(Context context, NativeAd nativeAd, final FrameLayout layout_container) {
        // A cached ad may still be bound to views from an earlier call, so it is unbound before
        // being registered with the new ones.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The wrapper layout is inflated without attaching, and only its native_ad_container view
        // is kept and filled.
        NativeAdLayout nativeAdLayout = inflater.inflate(R.layout.layout_fb_nativeadlayout, layout_container, false).findViewById(R.id.native_ad_container);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_fb_native_childview, nativeAdLayout, false);

        nativeAdLayout.addView(rootView);

        // Old content is removed first so repeated calls replace the ad rather than stack views.
        layout_container.removeAllViews();

        layout_container.addView(nativeAdLayout);


        LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The ad-choices view goes in at index 0 of its emptied row.
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = rootView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = rootView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = rootView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = rootView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = rootView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = rootView.findViewById(R.id.native_ad_sponsored_label);
        MaterialButton nativeAdCallToAction = rootView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        // Only the title, button and icon react to clicks; the media and icon views are handed to
        // the SDK, which fills them itself.
        nativeAd.registerViewForInteraction(
                rootView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


    }


    public static void showFBBigNativeOther(final Context context, final FrameLayout layout_container) {

        if (!AdsHelper.isNetworkAvailable(context)) {
            layout_container.setVisibility(View.GONE);
        } else {
            String placementId = AdsID.FB_BgNative;
            if (AdsHelper.isEmptyStr(placementId)) {
                layout_container.setVisibility(View.GONE);
            } else {
                // Reuse the cached ad unless it was clicked, making no request.
                if (cachedAd != null && !adClicked) {
                    inflateAdNative(context, cachedAd, layout_container);
                } else {
                    final NativeAd nativeAd = new NativeAd(context, placementId);
                    adClicked = false;
                    NativeAdListener nativeAdListener = new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            cachedAd = null;
                            if (layout_container != null) {
                                layout_container.removeAllViews();
                                // isNativeFail chooses between the custom link ad and hiding the
                                // container.
                                if (AdsID.isNativeFail) {
                                    CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, layout_container);
                                } else {
                                    layout_container.setVisibility(View.GONE);
                                }

                            }


                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The identity check ties the callback to the ad created in this call.
                            if (nativeAd != null && nativeAd == ad) {
                                cachedAd = nativeAd;
                                inflateAdNative(context, nativeAd, layout_container);
                            }


                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // With cachedAd null, the recursive call takes the request branch and
                            // clears adClicked again.
                            adClicked = true;
                            cachedAd = null;
                            AppOpenManager.isFromApp = true;
                            showFBBigNativeOther(context, layout_container);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };

                    // Loading runs asynchronously, and the container is changed only from a
                    // listener callback.
                    nativeAd.loadAd(
                            nativeAd
                                    .buildLoadAdConfig()
                                    .withAdListener(nativeAdListener)
                                    .build());
                }
            }
        }
    }
}
