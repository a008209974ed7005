/*
 * Builds two lookup tables at class load that map enum positions to case numbers counting up from
 * 1.
 */
package com.miretix;

public final class PushActionTypesSwitchMap {
    public static final int[] unboxedSwitchMap = new int[EnumUtility.values(4).length];
    public static final int[] pushActionTypeMap;

    static {
        // Each store sits in its own try, so a NoSuchFieldError skips only that slot and leaves it
        // at 0.
        try {
            unboxedSwitchMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unboxedSwitchMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unboxedSwitchMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unboxedSwitchMap[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Sized from PushActionTypes; positions 0 and 1 get 1 and 2, any further positions stay 0.
        pushActionTypeMap = new int[PushActionTypes.values().length];
        try {
            pushActionTypeMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pushActionTypeMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
