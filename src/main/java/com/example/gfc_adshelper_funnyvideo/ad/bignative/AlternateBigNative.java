/*
 * Chooses which network fills a big native ad container from which of three IDs in AdsID are
 * non-empty: AdMob, Facebook and the custom link ad. With all three set, the caller's networkTurn
 * picks the network and a counter in AdsID advances. With exactly two set, the static
 * AdsID.bgnativead flag alternates between them on each call. Without a network connection the
 * container is hidden and no helper is called.
 */
package com.example.gfc_adshelper_funnyvideo.ad.bignative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;

public class AlternateBigNative {

    /**
     * Each call fills the container once and changes at most one piece of shared state, the
     * counter or the flag, so repeated calls take turns.
     */
    public static void checkAdsStatus(int networkTurn, Context context, FrameLayout ad_container_big_native) {

        if (!AdsHelper.isNetworkAvailable(context)) {
            ad_container_big_native.setVisibility(View.GONE);
        } else if (!AdsHelper.isEmptyStr(AdsID.Admob_BgNative) && !AdsHelper.isEmptyStr(AdsID.FB_BgNative)
                && !AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
            // networkTurn picks the network when all three IDs are set: 1 is Facebook, 2 is the
            // custom link ad, any other value is AdMob.
            if (networkTurn == 1) {
                FbNativeAds.showFBBigNativeOther(context, ad_container_big_native);
            } else if (networkTurn == 2) {
                CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, ad_container_big_native);
            } else {
                BigNativeHelper.showBgNativeAd(context, ad_container_big_native);
            }
            // Counter cycles 0, 1, 2, then back to 0, so any caller can pass it as networkTurn to
            // take turns.
            if (AdsID.adsValueBigNative == 2) {
                AdsID.adsValueBigNative = 0;
            } else {
                AdsID.adsValueBigNative++;
            }
        } else if (AdsHelper.isEmptyStr(AdsID.Admob_BgNative) || AdsHelper.isEmptyStr(AdsID.FB_BgNative)) {
            // Facebook is empty here, so AdMob and the custom ad take turns: a true flag shows
            // AdMob and clears it, a false flag shows the custom ad and sets it.
            if (!AdsHelper.isEmptyStr(AdsID.Admob_BgNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                if (AdsID.bgnativead) {
                    BigNativeHelper.showBgNativeAd(context, ad_container_big_native);
                    AdsID.bgnativead = false;
                } else {
                    CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, ad_container_big_native);
                    AdsID.bgnativead = true;
                }
            } else if (AdsHelper.isEmptyStr(AdsID.FB_BgNative) || AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                // With at most one ID set, that network fills the container alone; with none,
                // BigNativeHelper hides it.
                if (!AdsHelper.isEmptyStr(AdsID.FB_BgNative)) {
                    FbNativeAds.showFBBigNativeOther(context, ad_container_big_native);
                } else if (!AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                    CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, ad_container_big_native);
                } else {
                    BigNativeHelper.showBgNativeAd(context, ad_container_big_native);
                }
            } else {
                // Here AdMob is empty while Facebook and custom are set, so those two alternate on
                // the same flag.
                if (AdsID.bgnativead) {
                    FbNativeAds.showFBBigNativeOther(context, ad_container_big_native);
                    AdsID.bgnativead = false;
                } else {
                    CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, ad_container_big_native);
                    AdsID.bgnativead = true;
                }
            }
        } else if (AdsID.bgnativead) {
            BigNativeHelper.showBgNativeAd(context, ad_container_big_native);
            AdsID.bgnativead = false;
        } else {
            FbNativeAds.showFBBigNativeOther(context, ad_container_big_native);
            AdsID.bgnativead = true;
        }


    }

}
