package com.example.gfc_adshelper_memes.ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_memes.AdsID_mems;

/**
 * AdMob banner of the memes screens (the funny-video helper with the memes ad id).
 */
public class BannerHelper {

    public static void showBannerAd(Context context, FrameLayout adContainerView) {
        com.example.gfc_adshelper_funnyvideo.ad.banner.BannerHelper.showBannerAd(context, adContainerView, AdsID_mems.Admob_Banner_mems);
    }
}
