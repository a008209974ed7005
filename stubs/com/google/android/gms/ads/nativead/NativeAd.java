// Stand-in for Google Mobile Ads' native ad: never filled, so only its loaded-listener type and
// destroy are needed.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract String getHeadline();

    public abstract void destroy();
}
