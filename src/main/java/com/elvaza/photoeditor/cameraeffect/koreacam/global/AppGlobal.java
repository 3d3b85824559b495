/*
 * Holds the currently selected font and color as app-wide static fields, null until set.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.global;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Font;

public class AppGlobal {

    public static Font fontSelected;
    public static String colorSelected;
}
