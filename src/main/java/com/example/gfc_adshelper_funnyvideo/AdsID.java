/*
 * Process-wide configuration and state for the ad helper, all held in public static fields with no
 * methods. It has switches per ad format, unit IDs per network, single-letter network codes,
 * link-ad addresses, failure flags and counters. Other code reads and writes the fields directly,
 * so every screen shares one copy without synchronization, and values last until the process ends
 * or something reassigns them.
 */
package com.example.gfc_adshelper_funnyvideo;

import com.example.gfc_adshelper_funnyvideo.model.ServerCustomImagestatus;

import java.util.ArrayList;
import java.util.List;

public class AdsID {
    public static String SplashPreKey="SplashPreManager";
    /**
     * Splash ads start switched off while every other format switch starts on.
     */
    public static boolean SplashAds=false;
    public static boolean bgnativead=true;
    public static boolean smallnativead=true;
    public static boolean full_ads=true;
    public static boolean banner=true;
    public static boolean Google_NativeAds_Enable=true;

    // Server Custom ADS
    public static String Custom_FullAds="";
    public static String Custom_Small_Native="";
    public static String Custom_Big_Native="";
    public static String Custom_Banner="";

    // Google Admob Ads ID
    public static String Admob_Full_Middle="";
    public static String Admob_Banner="";
    public static String Admob_SmallNative = "";
    public static String Admob_BgNative="";
    public static String Admob_AppOpenAds="";

    // Facebook ads Id
    public static String FB_banner="";
    public static String FB_smallNative="";
    public static String FB_BgNative="";
    public static String FB_Full="";


    /**
     * Codes are plain letters whose meaning lies with the reading code; the splash code starts on
     * a letter different from the rest.
     */
    public static String Network_Splash_type="c";
    public static String Network_Banner="a";
    public static String Network_SmallNative="a";
    public static String Network_BgNative="a";
    public static String Network_Full="a";
    public static String mLinkads="https://148.links.sample-host.example/";
    public static String mServer_custom_Linkads="https://102.links.sample-host.example/";

    public static boolean isLinkAds=true;
    /**
     * Failure flags start false and are shared, so a failure recorded on one screen stays visible
     * to all others.
     */
    public static boolean isNativeFail=false;
    public static boolean isbacklinkFail=false;

    public static String BannerApplovin="YOUR_APPLOVIN_BANNER_ID";       //Enter Banner
    public static String NativeApplovin="YOUR_APPLOVIN_NATIVE_ID";         //Enter Native
    public static String Middle_FullApplovin="1234567891234567";     // Enter 16 Digital Full Ads Applovin code
    /**
     * Names a network as a word rather than a single-letter code like the fields above.
     */
    public static String Network_SmallNative_Fail="applovin";


    /**
     * One shared mutable list that starts empty; ArrayList gives no thread safety.
     */
    public static List<ServerCustomImagestatus> mserverCustomImages=new ArrayList<>();
    public static boolean isAppLovinNativeFail=false;
    public static int Native_recyclerview_counter=7;
    /**
     * Counters start at zero and keep counting for the whole process.
     */
    public static int adsValue = 0;
    public static int adsValueBigNative = 0;
    public static int adsValueSmallNative = 0;
    public static int adsValueBanner = 0;
    public static int intersttital_middle_clickcounter = 0;
    public static int intersttital_middle_clickcounter1 = 0;
    /**
     * Click-origin flags start false.
     */
    public static boolean isFromLatestVideoAdClick=false;
    public static boolean isFromAdpAdClick=false;
    public static boolean isFromLinkAdClick=false;

}
