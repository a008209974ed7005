/*
 * Chooses which big native ad source fills a frame: Admob, Facebook or a custom link. When all
 * three ad IDs are set, the caller's turn number picks the source and a shared counter in
 * AdsID_mems advances. When only two are set, the shared bgnativead flag alternates between that
 * pair on each call. Each branch passes the same context and frame to the chosen helper's show
 * method, and with no network the frame is hidden.
 */
package com.example.gfc_adshelper_memes.ad.bignative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;

public class AlternateBigNative {

    /**
     * The checks run in order: all three IDs first, then the pairs Admob+Facebook, Admob+custom
     * and Facebook+custom, so with three IDs set the pair logic is never reached. If fewer than
     * two IDs are non-empty, no branch matches and the frame is left as it was.
     */
    public static void checkAdsStatus(int networkTurn, Context context, FrameLayout frameLayout) {
        if (AdsHelper.isNetworkAvailable(context)) {
            if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_BgNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_BgNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_Big_Native_mems)) {

                // Any networkTurn other than 1 or 2, including 0 or out-of-range values, falls through
                // to the Admob big native.
                switch (networkTurn) {
                    case 1:
                        FbNativeAds.showFBBigNativeOther(context, frameLayout);
                        break;
                    case 2:
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, frameLayout);
                        break;
                    default:
                        BigNativeHelper.showBgNativeAd(context, frameLayout);
                        break;
                }

                // Rotates the slot through 0, 1, 2 and back to 0, so successive calls cycle the
                // three sources. A caller passing this value as networkTurn gets Admob, Facebook,
                // custom link in turn.
                if (AdsID_mems.adsValueBigNative == 2)
                    AdsID_mems.adsValueBigNative = 0;
                else
                    AdsID_mems.adsValueBigNative++;

            } else {

                if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_BgNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_BgNative_mems)) {
                    // bgnativead is shared by all three pair branches. A true value shows the
                    // first source of the pair and a false value the second, and each call flips
                    // it; starting from true, calls go Admob, Facebook, Admob.
                    if (AdsID_mems.bgnativead) {
                        BigNativeHelper.showBgNativeAd(context, frameLayout);
                        AdsID_mems.bgnativead = false;
                    } else {
                        FbNativeAds.showFBBigNativeOther(context, frameLayout);
                        AdsID_mems.bgnativead = true;
                    }
                } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_BgNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_Big_Native_mems)) {
                    if (AdsID_mems.bgnativead) {
                        BigNativeHelper.showBgNativeAd(context, frameLayout);
                        AdsID_mems.bgnativead = false;
                    } else {
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, frameLayout);
                        AdsID_mems.bgnativead = true;
                    }
                } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_BgNative_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_Big_Native_mems)) {
                    if (AdsID_mems.bgnativead) {
                        FbNativeAds.showFBBigNativeOther(context, frameLayout);
                        AdsID_mems.bgnativead = false;

                    } else {
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, frameLayout);
                        AdsID_mems.bgnativead = true;
                    }
                }
            }
        } else {
            // With no network no helper is called, and neither the rotation counter nor the flag
            // changes.
            frameLayout.setVisibility(View.GONE);
        }
    }
}
