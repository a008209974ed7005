package com.example.gfc_adshelper_funnyvideo.ad.smallnative;

/**
 * The custom-link small native house ad; the same ad as ServerCustomLinkSmallNativeHelper, so
 * callers of this name reach that one.
 */
public class CustomLinkSmallNativeHelper extends ServerCustomLinkSmallNativeHelper {
}
