/*
 * Builds the two lists of aspect-ratio choices used for cropping and for squares. Both read the
 * current display metrics so that one entry matches the screen. Each list then adds the same 19
 * fixed entries after a special first item: Free, flagged with setFree(true), for crop, and None,
 * flagged with setReset(true), for squares. Each ratio is given as a width part and a height part
 * plus a drawable icon, and a new list is built on every call.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.manager;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.CropRatio;

import java.util.ArrayList;
import java.util.List;

public class RatioManager {


    public static List<CropRatio> getCropRatios(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The wallpaper entry takes the display's pixel size, so a 1080 by 2340 screen gives a
        // 1080:2340 ratio.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        List<CropRatio> cropRatios = new ArrayList<>();
        // Only this entry is flagged with setFree(true); every other entry carries a fixed ratio.
        CropRatio cr = new CropRatio("Free",1, 1, R.drawable.ic_crop_free);
        cr.setFree(true);
        cropRatios.add(cr);

        cropRatios.add(new CropRatio("Ins 1:1",1, 1, R.drawable.ic_instagram));
        cropRatios.add(new CropRatio("Ins 4:5",4, 5, R.drawable.ic_instagram));
        // Arguments are width then height, as the paired 3:4 and 4:3 entries show; for example,
        // 108 by 48 is a wide 2.25 to 1 ratio.
        cropRatios.add(new CropRatio("Post",108, 74,R.drawable.ic_facebook));
        cropRatios.add(new CropRatio("Cover",108, 48, R.drawable.ic_facebook));
        cropRatios.add(new CropRatio("Post",91, 100, R.drawable.ic_pinterest));
        cropRatios.add(new CropRatio("Cover",134, 75, R.drawable.ic_youtube));
        cropRatios.add(new CropRatio("Post",103, 63, R.drawable.ic_twitter));
        cropRatios.add(new CropRatio("Header",105, 54, R.drawable.ic_twitter));
        cropRatios.add(new CropRatio("wallpaper",metrics.widthPixels, metrics.heightPixels, R.drawable.ic_phone));
        // An icon of 0 is Android's null resource id, so these entries carry no drawable.
        cropRatios.add(new CropRatio("A4", 91, 107, 0));
        cropRatios.add(new CropRatio("A5", 67, 81, 0));
        cropRatios.add(new CropRatio("5:4", 5, 4, 0));
        cropRatios.add(new CropRatio("3:4", 3, 4, 0));
        cropRatios.add(new CropRatio("4:3", 4, 3, 0));
        cropRatios.add(new CropRatio("3:2", 3, 2, 0));
        cropRatios.add(new CropRatio("2:3", 2, 3, 0));
        cropRatios.add(new CropRatio("9:16", 9, 16, 0));
        cropRatios.add(new CropRatio("16:9", 16, 9, 0));
        cropRatios.add(new CropRatio("1:2", 1, 2, 0));
        return cropRatios;
    }

    public static List<CropRatio> getSquares(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        List<CropRatio> ratios = new ArrayList<>();

        CropRatio cr = new CropRatio("None",1, 1, R.drawable.ic_clean);
        // Only this first entry is flagged with setReset(true); the remaining 19 entries match
        // getCropRatios one for one.
        cr.setReset(true);
        ratios.add(cr);

        ratios.add(new CropRatio("Ins 1:1",1, 1, R.drawable.ic_instagram));
        ratios.add(new CropRatio("Ins 4:5",4, 5, R.drawable.ic_instagram));
        ratios.add(new CropRatio("Post",108, 74,R.drawable.ic_facebook));
        ratios.add(new CropRatio("Cover",108, 48, R.drawable.ic_facebook));
        ratios.add(new CropRatio("Post",91, 100, R.drawable.ic_pinterest));
        ratios.add(new CropRatio("Cover",134, 75, R.drawable.ic_youtube));
        ratios.add(new CropRatio("Post",103, 63, R.drawable.ic_twitter));
        ratios.add(new CropRatio("Header",105, 54, R.drawable.ic_twitter));
        ratios.add(new CropRatio("wallpaper",metrics.widthPixels, metrics.heightPixels, R.drawable.ic_phone));
        ratios.add(new CropRatio("A4", 91, 107, 0));
        ratios.add(new CropRatio("A5", 67, 81, 0));
        ratios.add(new CropRatio("5:4", 5, 4, 0));
        ratios.add(new CropRatio("3:4", 3, 4, 0));
        ratios.add(new CropRatio("4:3", 4, 3, 0));
        ratios.add(new CropRatio("3:2", 3, 2, 0));
        ratios.add(new CropRatio("2:3", 2, 3, 0));
        ratios.add(new CropRatio("9:16", 9, 16, 0));
        ratios.add(new CropRatio("16:9", 16, 9, 0));
        ratios.add(new CropRatio("1:2", 1, 2, 0));
        return ratios;
    }


}
