// Stand-in for the image-filter engine's camera device (android-gpuimage-plus, not served): there is
// no camera here, so it only keeps the settings made on it: facing, flash, picture size, focus mode
// and point, exposure compensation.
package org.wysaid.camera;

import android.hardware.Camera;

/**
 * There is one of these per view here, whereas the engine shares a single CameraInstance from
 * getInstance().
 */
public class CameraInstance {

    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String flashMode = "off";
    private String focusMode = "continuous-picture";
    private float focusX;
    private float focusY;
    private int exposureCompensation;
    private int pictureWidth;
    private int pictureHeight;

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    /**
     * The point focused last, as fractions (0..1) of the preview's width and height.
     */
    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public void setFocusPoint(float x, float y) {
        focusX = x;
        focusY = y;
    }

    public int getExposureCompensation() {
        return exposureCompensation;
    }

    public void setExposureCompensation(int exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }
}
