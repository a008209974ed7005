package com.example.gfc_adshelper_memes.ad.middle;

import com.example.gfc_adshelper_memes.AdsID_mems;

/**
 * AdMob interstitial between the memes screens: the funny-video MiddleHelper with the memes ad id.
 */
public class MiddleHelper extends com.example.gfc_adshelper_funnyvideo.ad.middle.MiddleHelper {
    private static MiddleHelper sharedInstance;

    public static MiddleHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MiddleHelper();
        }
        return sharedInstance;
    }

    @Override
    protected String getAdUnitId() {
        return AdsID_mems.Admob_Full_Middle_mems;
    }
}
