// Stand-in for Google Mobile Ads (play-services-ads, a plain stand-in): the native-ad loader. No ad
// ever fills, so the native-ad listener is never called; no ad listener is set to hear the failure.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    /**
     * Empty; the real loader requests an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
