// Stand-in for Audience Network's initialiser: there is no ad service here, so it only records the call.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
