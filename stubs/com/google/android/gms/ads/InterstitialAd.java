// Stand-in for Google Mobile Ads (play-services-ads, a plain stand-in): a full-screen ad that never
// fills; each load reports a failed load (no fill) to its listener on the main thread, so it is
// never loaded and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Always false; the real one reports a finished load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
