package com.example.gfc_adshelper_funnyvideo.ad.bignative;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.NativeAdSlot;

/**
 * AdMob big native ad: a preloaded ad (loadAdxBgNative) is shown first, else one is loaded for the
 * slot; a slot with no ad is hidden.
 */
public class BigNativeHelper {
    private static final NativeAdSlot slot = new NativeAdSlot("BigNative");

    public static void loadAdxBgNative(Activity activity) {
        slot.preload(activity, AdsID.Admob_BgNative);
    }

    public static void showBgNativeAd(Context context, FrameLayout layout) {
        showBgNativeAd(context, layout, AdsID.Admob_BgNative);
    }

    public static void showBgNativeAd(Context context, FrameLayout layout, String adUnitId) {
        slot.show(context, layout, adUnitId);
    }
}
