/*
 * Picks which network's small native ad fills a caller-supplied container, based on which of three
 * ad IDs in AdsID are non-empty and on rotation state kept in static AdsID fields. When all three
 * IDs are set, the caller's networkTurn chooses the network and a shared counter advances. When
 * exactly one pair is set, a shared boolean flag alternates between the two networks, flipping
 * after each show. Without network access the container is hidden.
 */
package com.example.gfc_adshelper_funnyvideo.ad.smallnative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;

public class AlternateSmallNative {
    /**
     * Holds the container from the most recent call; each call overwrites it before using it.
     */
    public static FrameLayout mFlSmallNative;
    public static void checkAdsStatus(int networkTurn, Context context, FrameLayout flmainSmallNative) {
        mFlSmallNative=flmainSmallNative;
        if(AdsHelper.isNetworkAvailable(context)) {

            // All three IDs set: networkTurn 1 shows Facebook, 2 shows the custom link ad, anything else
            // shows AdMob.
            if (!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.FB_smallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native)) {
                switch (networkTurn) {
                    case 1:
                        FbSmallNativeUtils.showFBSmallNativeOther(context, mFlSmallNative);
                        break;
                    case 2:
                        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, mFlSmallNative);
                        break;
                    default:
                        SmallNativeHelper.showSmallNativeAd(context,  mFlSmallNative);
                        break;

                }

                // Cycles the shared counter 0, 1, 2, 0, so successive calls can pass it back as
                // networkTurn.
                if (AdsID.adsValueSmallNative == 2) {
                    AdsID.adsValueSmallNative = 0;
                } else {
                    AdsID.adsValueSmallNative++;
                }

            } else if ((!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.FB_smallNative))) {
                if (AdsID.smallnativead) {
                    SmallNativeHelper.showSmallNativeAd(context,  mFlSmallNative);
                    AdsID.smallnativead = false;
                } else {
                    FbSmallNativeUtils.showFBSmallNativeOther(context, mFlSmallNative);
                    AdsID.smallnativead = true;
                }

            } else if ((!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native))) {
                if (AdsID.smallnativead) {
                    SmallNativeHelper.showSmallNativeAd(context,  mFlSmallNative);
                    AdsID.smallnativead = false;
                } else {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, mFlSmallNative);
                    AdsID.smallnativead = true;
                }

            } else if ((!AdsHelper.isEmptyStr(AdsID.FB_smallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native))) {
                if (AdsID.smallnativead) {
                    FbSmallNativeUtils.showFBSmallNativeOther(context, mFlSmallNative);
                    AdsID.smallnativead = false;
                } else {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, mFlSmallNative);
                    AdsID.smallnativead = true;
                }
            }

        } else {
            // The container hidden here is the one passed in this call, since mFlSmallNative was
            // assigned just above.
            mFlSmallNative.setVisibility(View.GONE);
        }
    }



}
