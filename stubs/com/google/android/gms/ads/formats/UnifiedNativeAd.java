// Stand-in for Google Mobile Ads (play-services-ads, a plain stand-in): a native ad. None is ever
// made, since no ad fills.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
