package com.example.funnyvideo.Utils;

/**
 * Part of an encoded string chain; holds a neutral value.
 */
public class AdsDetail {
    public static String notUsed = "";
}
