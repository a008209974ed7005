/*
 * Chooses which ad network fills a small native ad container, rotating among AdMob, Facebook and a
 * custom-link source based on which IDs are configured. It stores the container in a shared static
 * field and hides it when there is no connection. Otherwise it hands the container to one of three
 * helper classes. Rotation state lives in static fields of AdsID_mems: a counter for the
 * three-network case and a boolean toggle for each two-network case.
 */
package com.example.gfc_adshelper_memes.ad.smallnative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;

public class AlternateSmallNative {
    /**
     * Last container passed to checkAdsStatus; it is overwritten on every call and read by all
     * branches below.
     */
    public static FrameLayout mFlSmallNative;

    public static void checkAdsStatus(int networkTurn, Context context, FrameLayout mFlSmallNative) {
        AlternateSmallNative.mFlSmallNative = mFlSmallNative;
        // No connection hides the container before any ad ID is checked.
        if (!AdsHelper.isNetworkAvailable(context)) {
            AlternateSmallNative.mFlSmallNative.setVisibility(View.GONE);
            return;
        }
        // With all three IDs set, networkTurn alone picks the network: 1 is Facebook, 2 is the
        // custom link and any other value is AdMob.
        if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_SmallNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_smallNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_Small_Native_mems)) {
            switch (networkTurn) {
                case 1:
                    FbSmallNativeUtils.showFBSmallNativeOther(context, AlternateSmallNative.mFlSmallNative);
                    break;
                case 2:
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, AlternateSmallNative.mFlSmallNative);
                    break;
                default:
                    SmallNativeHelper.showSmallNativeAd(context, AlternateSmallNative.mFlSmallNative);
                    break;
            }
            // The counter cycles 0, 1, 2, 0 on each call made with all three IDs set, so a value
            // of 2 resets to 0; networkTurn itself comes from the caller, not from this counter.
            if (AdsID_mems.adsValueSmallNative == 2) {
                AdsID_mems.adsValueSmallNative = 0;
            } else {
                AdsID_mems.adsValueSmallNative++;
            }
        } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_SmallNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_smallNative_mems)) {
            // The toggle alternates the pair. When it is true, AdMob is shown, the flag flips to
            // false and the method returns early. When it is false, Facebook is shown and the flag
            // becomes true, so calls go AdMob, Facebook, AdMob.
            if (AdsID_mems.smallnativead) {
                SmallNativeHelper.showSmallNativeAd(context, AlternateSmallNative.mFlSmallNative);
                AdsID_mems.smallnativead = false;
                return;
            } else {
                FbSmallNativeUtils.showFBSmallNativeOther(context, AlternateSmallNative.mFlSmallNative);
            }
            AdsID_mems.smallnativead = true;
        } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_SmallNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_Small_Native_mems)) {
            if (AdsID_mems.smallnativead) {
                SmallNativeHelper.showSmallNativeAd(context, AlternateSmallNative.mFlSmallNative);
                AdsID_mems.smallnativead = false;
                return;
            } else {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, AlternateSmallNative.mFlSmallNative);
            }
            AdsID_mems.smallnativead = true;
        } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_smallNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_Small_Native_mems)) {
            if (AdsID_mems.smallnativead) {
                FbSmallNativeUtils.showFBSmallNativeOther(context, AlternateSmallNative.mFlSmallNative);
                AdsID_mems.smallnativead = false;
                return;
            } else {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, AlternateSmallNative.mFlSmallNative);
            }
            AdsID_mems.smallnativead = true;
        }
    }
}
