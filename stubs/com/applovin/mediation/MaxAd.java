// Stand-in for AppLovin MAX's loaded-ad type; the stand-in never fills, so none is ever made.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    MaxNativeAd getNativeAd();

    String getNetworkName();

    Object getWaterfall();
}
