package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Adjust;

public interface AdjustCallback {

    /**
     * The group index is passed along with the chosen adjustment.
     */
    void chooseAdjust(int groupPosition, Adjust adjust);
}
