package com.example.funnyvideo.Utils;

/**
 * Part of an encoded string chain. It decodes nothing: every code maps to a neutral value.
 */
public class CC {
    public static int radioZz(int code) {
        return 0;
    }
}
