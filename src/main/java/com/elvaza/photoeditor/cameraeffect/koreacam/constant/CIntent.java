/*
 * Four string keys, each equal to its own name, plus the int code 22. They are shared so the code
 * that writes a value and the code that reads it agree on one key.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.constant;

public class CIntent {

    public static final String EXTRA_URI_IMAGE_EDIT = "EXTRA_URI_IMAGE_EDIT";

    public static final int REQUEST_MANAGER_FILTER = 22;

    public static final String KEY_GROUP = "KEY_GROUP";

    public static final String KEY_FRAME_SELECT = "KEY_FRAME_SELECT";

    public static final String KEY_WIDTH = "KEY_WIDTH";


}
