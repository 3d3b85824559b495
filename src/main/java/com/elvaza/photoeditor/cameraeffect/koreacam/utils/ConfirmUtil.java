/*
 * Shows a message as a short Toast on the given context.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import android.content.Context;
import android.widget.Toast;

public class ConfirmUtil {

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
