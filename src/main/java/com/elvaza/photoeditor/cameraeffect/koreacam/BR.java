/*
 * Assigns fixed integer ids to the bindable property names used by data binding.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

public class BR {
    public static final int _all = 0;

    public static final int gallery = 1;

    public static final int image = 2;

    public static final int radiusCorner = 3;
}
