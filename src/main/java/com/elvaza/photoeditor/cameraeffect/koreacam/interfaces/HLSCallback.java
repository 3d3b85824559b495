/*
 * Delivers a chosen HLS model to whoever listens for it.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.HLS;

public interface HLSCallback {

    void chooseHLS(HLS hls);

}
