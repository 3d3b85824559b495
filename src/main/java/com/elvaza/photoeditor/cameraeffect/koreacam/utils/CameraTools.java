package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import org.wysaid.view.CameraGLSurfaceViewWithTexture;

public class CameraTools {
    /**
     * Exposure compensation steps at either end of the brightness range.
     */
    private static final int MAX_EV = 6;

    /**
     * Sets the camera's exposure compensation from the brightness of the tapped point (0 to 1):
     * mid-grey (0.5) keeps 0, black gives +MAX_EV and white -MAX_EV, so the tapped point is
     * brought towards mid-grey. For example, 0.25 gives +3.
     */
    public static void setEV(float brightness, CameraGLSurfaceViewWithTexture cameraView) {
        // Rounded, not truncated, so 0.3 gives round(2.4) = 2. A brightness outside 0..1 gives
        // values beyond plus or minus 6.
        int ev = Math.round((0.5f - brightness) * 2 * MAX_EV);
        cameraView.cameraInstance().setExposureCompensation(ev);
    }
}
