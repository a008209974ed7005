// Stand-in for AppLovin MAX's loaded-ad type; only a test's fill makes one.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    MaxNativeAd getNativeAd();

    String getNetworkName();

    Object getWaterfall();
}
