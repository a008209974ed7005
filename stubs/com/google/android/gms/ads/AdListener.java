// Stand-in for Google Mobile Ads' listener of banner and native loads.
package com.google.android.gms.ads;

/**
 * Unlike Google's class, this one has postNoFill, which posts a no-fill failure on the main
 * thread.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    void postNoFill() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
