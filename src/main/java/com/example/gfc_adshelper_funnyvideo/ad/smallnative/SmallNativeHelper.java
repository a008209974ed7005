package com.example.gfc_adshelper_funnyvideo.ad.smallnative;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.NativeAdSlot;

/**
 * AdMob small native ad: a preloaded ad (loadAdxSmallNative) is shown first, else one is loaded
 * for the slot; a slot with no ad is hidden.
 */
public class SmallNativeHelper {
    private static final NativeAdSlot slot = new NativeAdSlot("SmallNative");

    public static void loadAdxSmallNative(Activity activity) {
        slot.preload(activity, AdsID.Admob_SmallNative);
    }

    public static void showSmallNativeAd(Context context, FrameLayout layout) {
        showSmallNativeAd(context, layout, AdsID.Admob_SmallNative);
    }

    public static void showSmallNativeAd(Context context, FrameLayout layout, String adUnitId) {
        slot.show(context, layout, adUnitId);
    }
}
