package com.example.gfc_adshelper_memes.ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.gfc_adshelper_memes.AdsID_mems;

/**
 * Audience Network banner of the memes screens (the funny-video helper with the memes id).
 */
public class FBBannerHelper {

    public static void showBannerAd(Context context, FrameLayout adContainerView) {
        com.example.gfc_adshelper_funnyvideo.ad.banner.FBBannerHelper.showBannerAd(context, adContainerView, AdsID_mems.FB_banner_mems);
    }
}
