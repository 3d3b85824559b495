/*
 * Reports a changed gallery image, or hands over the full list of loaded images.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Gallery;

import java.util.List;

public interface ImageCallback {

    void onChangeImage(Gallery gallery);
    void loadAllImage(List<Gallery> allImage);
}
