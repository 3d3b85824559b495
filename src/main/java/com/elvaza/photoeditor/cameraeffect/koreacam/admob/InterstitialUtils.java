package com.elvaza.photoeditor.cameraeffect.koreacam.admob;

import android.content.Context;

import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial for the whole app, loaded at start-up. Screens move on from the listener they
 * give showInterstitialAd: it is called when the ad closes, or at once when no ad is loaded.
 */
public class InterstitialUtils {

    public interface AdCloseListener {
        void onAdClosed();
    }

    private static InterstitialUtils sharedInstance;

    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    /**
     * Created on first use. init must have run before showInterstitialAd, which uses the ad
     * without a check.
     */
    public static InterstitialUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new InterstitialUtils();
        }
        return sharedInstance;
    }

    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(CAds.INTERSTITIAL_AD_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown ad is used up, so the next one is requested at once.
                loadAd();
                adCloseListener.onAdClosed();
                // The listener is dropped after one call, so a screen that has moved on is not
                // called again by a later ad.
                adCloseListener = null;
            }
        });
        loadAd();
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(AdCloseListener listener) {
        if (interstitialAd.isLoaded()) {
            // Stored before show, because the close listener reads it.
            adCloseListener = listener;
            interstitialAd.show();
        } else {
            // Nothing to show: the screen moves on now, and another ad is requested for next time.
            listener.onAdClosed();
            loadAd();
        }
    }
}
