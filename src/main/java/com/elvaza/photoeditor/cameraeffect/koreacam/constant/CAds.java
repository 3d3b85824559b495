/*
 * Five ad unit identifier strings kept as public compile-time constants. Java copies such values
 * into the classes that read them, so a change needs those classes recompiled too.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.constant;

public class CAds {
    public static final String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String NATIVE_AD_UNIT_ID_PREVIEW = "YOUR_NATIVE_PREVIEW_AD_UNIT_ID";
    public static final String NATIVE_AD_UNIT_ID_MAIN = "YOUR_NATIVE_MAIN_AD_UNIT_ID";
    public static final String BANNER_AD_ID_CHOOSE = "YOUR_BANNER_CHOOSE_AD_UNIT_ID";
    public static final String BANNER_AD_ID_CREATION = "YOUR_BANNER_CREATION_AD_UNIT_ID";

}
