/*
 * Stand-in for LitePal's LitePalApplication (org.litepal.LitePalApplication), written for this
 * project: the base class of KOCamApplication; it hands the application context to LitePal.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
