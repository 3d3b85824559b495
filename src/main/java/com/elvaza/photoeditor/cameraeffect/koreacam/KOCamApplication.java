/*
 * Application subclass that keeps itself in a static field during onCreate and then initializes
 * the shared interstitial ad helper.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import com.elvaza.photoeditor.cameraeffect.koreacam.admob.InterstitialUtils;

import org.litepal.LitePalApplication;

public class KOCamApplication extends LitePalApplication {

  private static KOCamApplication application;

  public static KOCamApplication getInstance() {
    if (application == null) {
      application = new KOCamApplication();
    }
    return application;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before the ad helper's init, so from then on getInstance returns this instance.
    application = this;
    InterstitialUtils.getSharedInstance().init(this);
  }
}
