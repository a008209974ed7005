package com.example.gfc_adshelper_memes.ad.smallnative;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_memes.AdsID_mems;

/**
 * AdMob small native ad of the memes screens (the funny-video helper with the memes ad id).
 */
public class SmallNativeHelper {

    public static void showSmallNativeAd(Context context, FrameLayout layout) {
        com.example.gfc_adshelper_funnyvideo.ad.smallnative.SmallNativeHelper.showSmallNativeAd(context, layout, AdsID_mems.Admob_SmallNative_mems);
    }
}
