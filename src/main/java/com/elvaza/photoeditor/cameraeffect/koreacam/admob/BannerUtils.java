package com.elvaza.photoeditor.cameraeffect.koreacam.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MyCreationActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner for the screen into its container. The banner is added only once an ad has
 * loaded, so the container stays empty when none fills.
 */
public class BannerUtils {

    public static void getBanner(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The creation screen has its own unit; every other screen uses the choose unit.
        adView.setAdUnitId(activity instanceof MyCreationActivity ? CAds.BANNER_AD_ID_CREATION : CAds.BANNER_AD_ID_CHOOSE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // onAdLoaded can come again when the banner refreshes. Clearing first keeps a
                // single banner in the container.
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
