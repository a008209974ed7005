package com.miretix;

public final class SwitchMapHolder2 {
    /**
     * Each slot maps an ordinal to a 1-based case label. Slots never assigned stay 0.
     */
    public static final int[] unboxedSwitchMap = new int[EnumUtility.values(4).length];
    public static final int[] $SwitchMap$com$miretix$PushActionTypes;

    static {
        // A NoSuchFieldError on any store is ignored, so the remaining slots are still filled.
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
        $SwitchMap$com$miretix$PushActionTypes = new int[PushActionTypes.values().length];
        try {
            $SwitchMap$com$miretix$PushActionTypes[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$miretix$PushActionTypes[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
