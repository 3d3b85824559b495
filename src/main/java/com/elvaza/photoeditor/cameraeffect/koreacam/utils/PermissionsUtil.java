/*
 * Checks and requests the runtime permissions the camera flow needs, choosing the set by SDK
 * level. From Android Q up it needs read storage plus camera; below Q it needs write storage plus
 * camera. grantPermission and checkSelfPermission only check, while checkAllPermissions also
 * requests the set when any permission is missing.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionsUtil {
    public static final int PERMISSION_ALL = 1;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final String[] PERMISSIONS_GTE_ANDROIDQ = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static boolean gteAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean grantPermission(Context context) {
        return hasPermissions(context, gteAndroidQ() ? PERMISSIONS_GTE_ANDROIDQ : PERMISSIONS);
    }

    /**
     * A null context, a null array or an empty array all count as granted; the first denied
     * permission ends the loop with false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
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

    public static boolean checkAllPermissions(Activity context) {
        String[] permissions = gteAndroidQ() ? PERMISSIONS_GTE_ANDROIDQ : PERMISSIONS;
        if (!hasPermissions(context, permissions)) {
            // The request is asynchronous, so false here means the user has been asked and the
            // answer is pending. The answer reaches the activity's onRequestPermissionsResult with
            // request code PERMISSION_ALL.
            ActivityCompat.requestPermissions(context, permissions, PERMISSION_ALL);
            return false;
        }
        return true;
    }

    @SuppressWarnings("unused")
    public static boolean checkSelfPermission(Activity activity) {
        return hasPermissions(activity, gteAndroidQ() ? PERMISSIONS_GTE_ANDROIDQ : PERMISSIONS);
    }
}
