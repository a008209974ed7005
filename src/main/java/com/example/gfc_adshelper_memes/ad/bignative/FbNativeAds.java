/*
 * Loads and shows a Facebook Audience Network native ad in a frame, reusing one loaded ad across
 * calls. showFBBigNativeOther either inflates the cached ad at once or builds a new NativeAd whose
 * listener caches and inflates it on load. On an error the listener falls back to a custom link ad
 * or hides the frame, and on a click it clears the cache and reloads. inflateAdNative builds the
 * ad views from two layouts, replaces the frame's children with them and registers them with the
 * SDK. The static cachedAd and clicked fields are shared by every frame that uses this class.
 */
package com.example.gfc_adshelper_memes.ad.bignative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAds {
    /**
     * Last successfully loaded ad. It is shown again instead of a new load until a click clears
     * it.
     */
    static NativeAd cachedAd;
    /**
     * Set by a click. Together with a null cache it forces the next call to load a fresh ad.
     */
    static boolean clicked = false;

    private static void inflateAdNative(Context context, NativeAd ad, FrameLayout parent) {

        // Detaches the ad from any views it was registered with before, since the cached ad may
        // have been shown in another frame. registerViewForInteraction at the end binds it to the
        // new views.
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        View adNative = inflater.inflate(R.layout.layout_fb_nativeadlayout, parent, false);
        NativeAdLayout adContainer = adNative.findViewById(R.id.native_ad_container);

        View inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_fb_native_childview, adContainer, false);
        adContainer.addView(inflatedView);

        // Drops any earlier ad views from the frame so only the new container is shown.
        parent.removeAllViews();
        parent.addView(adContainer);

        // Adding the AdOptionsView
        LinearLayout adChoicesContainer = inflatedView.findViewById(R.id.ad_choices_container);

        // The options view is given the ad container so the SDK can place its ad choices icon
        // there. Clearing the holder first keeps a single options view in it.
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = inflatedView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = inflatedView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = inflatedView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = inflatedView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = inflatedView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = inflatedView.findViewById(R.id.native_ad_sponsored_label);
        MaterialButton nativeAdCallToAction = inflatedView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title, button and icon take clicks; the body, social context and sponsored
        // label are not registered.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);

        // Registering the Views
        ad.registerViewForInteraction(
                inflatedView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    public static void showFBBigNativeOther(final Context context, final FrameLayout layout) {
        if(AdsHelper.isNetworkAvailable(context) && !AdsHelper.isEmptyStr(AdsID_mems.FB_BgNative_mems)){
            // A cached ad is reused only while no click has happened since it loaded. The first
            // call, or the first call after a click, starts a new load.
            if(cachedAd!=null && !clicked){
                inflateAdNative(context,cachedAd,layout);
            } else {
                final NativeAd nativeAd = new NativeAd(context, AdsID_mems.FB_BgNative_mems);
                // Reset before loading so that the new ad, once cached, can be reused by later
                // calls.
                clicked = false;

                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (layout != null) {
                            layout.removeAllViews();
                            // With AdsID.isNativeFail set, the failed slot falls back to the
                            // custom link ad from the funnyvideo package's helper; otherwise the
                            // frame is hidden.
                            if (AdsID.isNativeFail) {
                                com.example.gfc_adshelper_funnyvideo.ad.bignative.CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, layout);
                            } else {
                                layout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The identity check makes the listener cache and show only the ad it was
                        // built for.
                        if (nativeAd != null && nativeAd == ad) {
                            cachedAd = nativeAd;
                            inflateAdNative(context, nativeAd, layout);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // The cache is cleared before the recursive call, so with clicked true
                        // that call skips reuse and loads a fresh ad into the same frame.
                        // isFromApp is set as it is for a custom link click.
                        clicked = true;
                        cachedAd=null;
                        AppOpenManager.isFromApp = true;
                        showFBBigNativeOther(context,layout);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };
                NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
                nativeAd.loadAd(loadAdConfig);
            }
        } else {
            // The frame is also hidden when the Facebook ID is empty, not only when there is no
            // network.
            layout.setVisibility(View.GONE);
        }
    }
}
