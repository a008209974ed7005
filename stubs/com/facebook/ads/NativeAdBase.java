// Stand-in for Audience Network's native ad base: loads always report no fill, so the asset
// getters have no ad content to give.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Each load posts onError with the no-fill code on the main looper, and the asset getters give
 * null or false, where Audience Network's loaded ads return their content; unregisterView does
 * nothing here.
 */
public abstract class NativeAdBase implements Ad {
    public interface NativeLoadAdConfig {
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new LoadConfig(listener);
        }
    }

    static final class LoadConfig implements NativeLoadAdConfig {
        final NativeAdListener listener;

        LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = ((LoadConfig) config).listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAdBase.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void unregisterView() {
    }
}
