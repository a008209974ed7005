package com.example.ikmvideo.multiple_images_selector;

/**
 * Settings of the image selector, read from the starting Intent.
 */
public class SelectorSettings {
    /** How many images can be picked: one slot each. */
    public static int mMaxImageNumber = 9;
    /** Whether the "all" folder starts with a camera tile. */
    public static boolean isShowCamera = true;
    /** Images of this many bytes or fewer are not listed. */
    public static int mMinImageSize = 10000;
}
