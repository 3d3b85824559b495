/*
 * Builds a new fixed list of share targets on each call, where each entry pairs a label with an
 * Android package name and a drawable icon, kept in the order written.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.manager;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.AppShare;

import java.util.ArrayList;
import java.util.List;

public class AppShareManager {

    public static List<AppShare> getAppsShare() {
        List<AppShare> appRatios = new ArrayList<>();
        appRatios.add(new AppShare("Instagram", "com.instagram.android", R.drawable.ic_instagram));
        appRatios.add(new AppShare("Facebook", "com.facebook.katana", R.drawable.ic_facebook));
        appRatios.add(new AppShare("Messenger", "com.facebook.orca", R.drawable.ic_messenger));
        appRatios.add(new AppShare("Twitter", "com.twitter.android", R.drawable.ic_twitter));
        // The More entry passes a null package and Wallpaper uses the constructor without one, so
        // neither carries a package name.
        appRatios.add(new AppShare("More",null, R.drawable.ic_text_tool_more));
        appRatios.add(new AppShare("Wallpaper", R.drawable.ic_phone));
        return appRatios;
    }
}
