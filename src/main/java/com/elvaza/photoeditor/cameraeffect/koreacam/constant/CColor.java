/*
 * Six color strings in # hex notation, four with six digits and two with eight. They are shared as
 * constants so every caller reads one value per name.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.constant;

public class CColor {

    public static final String COLOR_PRIMARY = "#FA902C";

    public static final String COLOR_INACTIVE = "#ADADAD";

    public static final String COLOR_RATIO = "#4E4E4E";

    public static final String COLOR_TRANSPARENT = "#00000000";

    public static final String COLOR_OPACITY_BG = "#99000000";

    public static final String COLOR_ACTIVE = "#FF8685";
}
