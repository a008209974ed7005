package com.example.gfc_adshelper_memes.ad.bignative;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_memes.AdsID_mems;

/**
 * AdMob big native ad of the memes screens (the funny-video helper with the memes ad id).
 */
public class BigNativeHelper {

    public static void showBgNativeAd(Context context, FrameLayout layout) {
        com.example.gfc_adshelper_funnyvideo.ad.bignative.BigNativeHelper.showBgNativeAd(context, layout, AdsID_mems.Admob_BgNative_mems);
    }
}
