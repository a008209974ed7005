package com.miretix;

public final class EnumUtility {
    /**
     * The ordinals 1 to count of an enum with count constants.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }
}
