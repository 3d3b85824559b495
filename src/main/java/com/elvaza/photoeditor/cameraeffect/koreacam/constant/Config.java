/*
 * Numeric and text constants shared across the app: small counts, the ratios 1.3 and 0.42, a
 * default text, one key string and three swipe limits, all fixed at compile time.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.constant;

public class Config {

    public static final int DEFAULT_POSITION_TOOL = 1;

    public static final float ROW_RATIO_CHILD_HEIGHT = 1.3f;

    public static final int COUNT_ROW_COLOR = 4;

    public static final int COUNT_ROW_FONT = 3;

    public static final int COUNT_COLUMN_TEXT_TOOL = 4;

    public static final double SCREEN_PERCENT = 0.42;

    /**
     * Like the keys in CIntent, this value equals its own name.
     */
    public static final String USE_GLIDE = "USE_GLIDE";

    public static final String TEXT_DEFAULT_EDIT = "Enter text here";

    public static final int ROW_TOOL_FRAME_COUNT = 5;

    public static final int ROW_TOOL_CHILD_COUNT = 7;

    public static final int SWIPE_THRESHOLD_VELOCITY = 100;
    public static final int SWIPE_MAX_OFF_PATH = 250;
    public static final int SWIPE_MIN_DISTANCE = 180;

}
