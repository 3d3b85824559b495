package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Adjust;

public interface AdjustCallback {

    /**
     * The row position is passed along with the chosen adjustment.
     */
    void chooseAdjust(int position, Adjust adjust);
}
