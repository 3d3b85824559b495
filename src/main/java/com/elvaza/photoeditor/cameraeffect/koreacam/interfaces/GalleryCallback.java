/*
 * Reports which media-store bucket or which single image the user chose from the gallery.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;

public interface GalleryCallback {

    void chooseBucket(MESGallery gallery);
    void chooseImage(MESImage image);

}
