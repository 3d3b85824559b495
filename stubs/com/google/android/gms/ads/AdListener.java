// Stand-in for Google Mobile Ads (play-services-ads, a plain stand-in): the events of a banner or an
// interstitial. Here every load ends in onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
