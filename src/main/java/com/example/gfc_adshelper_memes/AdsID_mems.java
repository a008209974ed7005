/*
 * Shared mutable static state for the ad helpers: ad unit ids per network, on/off and toggle
 * flags, click and rotation counters, and the link-ad target. AlternateBanner reads the three
 * banner ids to choose which networks take part, flips banner and steps adsValueBanner.
 * CustomLinkBannerHelper opens mLinkads_mems when clicked. Every field is a public non-final
 * static, so any class can overwrite it, and values last only as long as the process does.
 */
package com.example.gfc_adshelper_memes;

public class AdsID_mems {

    public static String SplashPreKey="SplashPreManager";

    /**
     * AlternateBanner tests the banner ids with AdsHelper.isEmptyStr, so these empty defaults keep
     * a network out of the rotation until an id is assigned.
     */
    public static String Admob_Banner_mems= "";
    public static String Admob_SmallNative_mems= "";
    public static String Admob_BgNative_mems= "";
    public static String Admob_Full_Middle_mems= "";

    public static boolean isFromLatestVideoAdClick=false;
    public static boolean isFromIkmVideoFragmentAdClick=false;
    public static boolean isFromAdpAdClick=false;
    public static boolean isFromMemesFragmentAdClick=false;
    public static boolean isFromLinkAdClick=false;
    public static boolean SplashAds=false;


    public static String FB_smallNative_mems= "";
    public static String FB_banner_mems= "";
    public static String FB_BgNative_mems= "";
    public static String FB_Full_mems= "";

    public static String Custom_Big_Native_mems= "";
    public static String Custom_FullAds_mems = "";
    public static String Custom_Small_Native_mems = "";
    public static String Custom_Banner_mems = "";

    public static String Network_SmallNative_mems = "a";
    public static String Network_BgNative_mems = "a";
    public static String Network_Banner_mems = "a";
    public static String Network_Full_mems = "a";
    public static int Native_recyclerview_counter=7;
    public static int intersttital_middle_clickcounter_mems =0;

    public static boolean smallnativead = true;
    public static boolean  bgnativead = true;
    /**
     * Alternation flag for the two-network banner case: true means the first network of the pair
     * shows next, and each show flips it.
     */
    public static boolean banner = true;
    public static boolean full_ads = true;
    public static int intersttital_middle_clickcounter1_mems=0;

    public static int adsValue = 0;
    public static int adsValueBigNative = 0;
    public static int adsValueSmallNative = 0;
    /**
     * Position in AlternateBanner's three-step cycle when all banner ids are set: 0 to 1 to 2,
     * then reset to 0.
     */
    public static int adsValueBanner = 0;

    public static boolean isLinkAds_mems =true;
    /**
     * Opened with an ACTION_VIEW intent each time a custom link banner is clicked.
     */
    public static String mLinkads_mems="https://play.arcade.example/";

}
