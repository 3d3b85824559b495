package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;

import com.elvaza.photoeditor.cameraeffect.koreacam.KOCamApplication;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Frame;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.StickerAcc;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Returns an unrounded float through TypedValue, while convertDpToPixel truncates to int.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getPathTemFromAssets(String nameFolder, String name) {
        return "file:///android_asset/" + nameFolder + "/" + name;
    }

    private static String getPathFileCGE(String nameFolder, String nameFolder2, String name) {
        return String.format("%s/%s/%s", nameFolder, nameFolder2, name);
    }

    private static String getPathTemFromAssets(String nameFolder, String nameFolder2, String name) {
        return "file:///android_asset/" + nameFolder + "/" + nameFolder2 + "/" + name;
    }

    public static String getPathThumbnail(String thumbnail) {
        return "file:///android_asset/" + thumbnail;
    }

    public static List<Effect> getEffectSky(Activity activity) {
        try {
            AssetManager assetManager = activity.getAssets();
            List<Effect> effects = new ArrayList<>();
            // Each file becomes an effect of type "add" with value 100 and an empty last argument.
            // For example, "blue.jpg" is named "blue", uses the asset URI as its path and gets
            // filter "sky/blue.jpg". On IOException the partial list is dropped and an empty one
            // is returned.
            for (String name : assetManager.list("sky")) {
                String path = getPathTemFromAssets("sky", name);
                String strName = name.substring(0, name.lastIndexOf("."));
                Effect effect = new Effect("add", strName, path, 100, "");
                effect.setFilter("sky/" + name);
                effects.add(effect);
            }
            return effects;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<Effect> getEffectByDir(Activity activity, String nameFolder, String type, String typeSubtract) {
        try {
            AssetManager assetManager = activity.getAssets();
            List<Effect> effects = new ArrayList<>();
            for (String name : assetManager.list(nameFolder)) {
                String path = getPathTemFromAssets(nameFolder, name);
                String strName = name.substring(0, name.lastIndexOf("."));
                // Works like getEffectSky, except that the folder, type and typeSubtract come from
                // the caller and the fixed value is 66.
                Effect effect = new Effect(type, strName, path, 66, typeSubtract);
                effect.setFilter(String.format("%s/%s", nameFolder, name));
                effects.add(effect);
            }
            return effects;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static String loadJSONFromAsset(Context context, String path) {
        String json;
        try {
            InputStream is = context.getAssets().open(path);

            // The buffer is sized from available(), filled by a single read and decoded as UTF-8;
            // null is returned if opening or reading throws.
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static String convertIntColorToHexColor(int intColor) {
        // Masks off the alpha byte: 0xFF336699 gives "#336699", and %06X pads 0xFF to "#0000FF".
        int color = intColor & 0xFFFFFF;
        return String.format("#%06X", color);
    }

    public static String convertPercentTransparentToHex(int percent, int colorCurrent) {
        // The percent value is written as hex without scaling: 128 gives "80", 100 gives "64", and
        // 5 gives "05" after padding. With colorCurrent 0xFF00FF00 and percent 128, the result is
        // "#8000FF00"; values above 255 yield more than two digits.
        String colorTransparent = Integer.toHexString(percent).toUpperCase();
        if(colorTransparent.length() == 1) {
            colorTransparent = "0" + colorTransparent;
        }
        String colorFix = String.format("%06X", colorCurrent & 0xFFFFFF);
        return String.format("#%s%s", colorTransparent, colorFix);
    }

    public static String convertPercentTransparentToHex(int percent, String colorCurrent) {
        String colorTransparent = Integer.toHexString(percent).toUpperCase();
        if(colorTransparent.length() == 1) {
            colorTransparent = "0" + colorTransparent;
        }
        // Only "#" is stripped and the rest is appended unchanged, so "#00FF00" with percent 255
        // gives "#FF00FF00".
        colorCurrent = colorCurrent.replace("#", "");
        return String.format("#%s%s", colorTransparent, colorCurrent);
    }


    public static int convertDpToPixel(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi / 160 and truncates: at 480 dpi, 10.5 dp gives 31.5, which becomes
        // 31.
        return (int) (dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }


    public static int convertPixelsToDp(Context context, float px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Does the inverse of convertDpToPixel: at 480 dpi, 100 px gives 33 after truncation.
        return (int) (px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static boolean isNetworkAvailable() {
        // Uses the application singleton so callers need no Context; returns true only when an
        // active network exists and reports itself connected.
        Context instance = KOCamApplication.getInstance().getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    private static String getPath(String nameFolder, String name) {
        return nameFolder + "/" + name;
    }

    /**
     * Appends to the caller's list in place. The root-relative path is for AssetManager and the
     * URI form is the thumbnail; if listing throws IOException the list is left unchanged.
     */
    public static void addEffectFile(AssetManager assetManager, List<Effect> lightList, EffectGroup effectGroup) {
        try {
            for (String name : assetManager.list(effectGroup.getDir())) {
                String path = getPath(effectGroup.getDir(), name);
                String pathThumbnail = getPathTemFromAssets(effectGroup.getDir(), name);
                String strName = name.substring(0, name.lastIndexOf("."));
                lightList.add(new Effect(effectGroup.getType(), effectGroup.getGroupName(), strName, path, pathThumbnail, 100, effectGroup.getTypeSubtract()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same listing as addEffectFile but builds Frame objects, which take no typeSubtract.
     */
    public static void addFrameFile(AssetManager assetManager, List<Frame> lightList, EffectGroup effectGroup) {
        try {
            for (String name : assetManager.list(effectGroup.getDir())) {
                String path = getPath(effectGroup.getDir(), name);
                String pathThumbnail = getPathTemFromAssets(effectGroup.getDir(), name);
                String strName = name.substring(0, name.lastIndexOf("."));
                lightList.add(new Frame(effectGroup.getType(), effectGroup.getGroupName(), strName, path, pathThumbnail, 100));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void addStickerFile(AssetManager assetManager, List<StickerAcc> stickerAccList, String title, String nameFolder, int id) {
        StickerAcc stickerAcc = new StickerAcc(title);
        stickerAcc.setIdIcon(id);
        List<String> listStickers = new ArrayList<>();
        try {
            for (String path : assetManager.list("stickers/" + nameFolder)) {
                // Each sticker path is an asset URI under "stickers/<nameFolder>/".
                path = getPathTemFromAssets("stickers", nameFolder, path);
                listStickers.add(path);
            }
        } catch (IOException e) {
            Log.e("StickerAcc", "ERROR: " + e.getMessage());
        } finally {
            // The finally block attaches the list even when listing fails, so the group is always
            // appended, possibly with no stickers.
            stickerAcc.setPathStickers(listStickers);
        }
        stickerAccList.add(stickerAcc);
    }

    /**
     * Follows the same rule as PermissionsUtil.hasPermissions: a null context or a null or empty
     * array counts as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Bitmap getBitmapAssets(Context context, String file) {
        InputStream is;
        try {
            is = context.getAssets().open(file);
        } catch (IOException e) {
            // Returns null when the asset cannot be opened; otherwise the stream is closed after
            // decoding, and close failures are ignored.
            Log.e("ProcessBitmapThumbnail", "Can not open file " + file + " -> " + e.getMessage());
            return null;

        }
        // decodeStream returns null if the data cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }
}
