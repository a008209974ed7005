// Stand-in for AppLovin MAX's native ad loader: every load reports no fill on the main thread
// (or, when a test sets fill, reports that ad loaded into the given view).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    /** Tests set an ad here to have loads report it loaded instead of no fill. */
    public static MaxAd fill;

    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final MaxNativeAdView nativeAdView) {
        final MaxNativeAdListener target = listener;
        final MaxAd ad = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null && ad != null) {
                    target.onNativeAdLoaded(nativeAdView, ad);
                } else if (target != null) {
                    target.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
                }
            }
        });
    }

    /** Releases a loaded ad; null (nothing loaded yet) is accepted. */
    public void destroy(MaxAd ad) {
    }
}
