package com.example.gfc_adshelper_memes;

/**
 * The memes screens' ad helpers: the same helpers as the funny-video package's AdsHelper.
 */
public class AdsHelper extends com.example.gfc_adshelper_funnyvideo.AdsHelper {
}
