package com.miretix;

public final class RequestTypeSwitchMap {
    /**
     * Case label (1 to 10) of each RequestType ordinal.
     */
    public static final int[] requestTypeMap = new int[RequestType.values().length];

    static {
        for (RequestType type : RequestType.values()) requestTypeMap[type.ordinal()] = type.ordinal() + 1;
    }
}
