// Stand-in for the image-filter engine's camera preview view (android-gpuimage-plus, modified by the
// app; not served): there is no camera and no GL here. It keeps the filter rules and intensities of
// each slot (org.wysaid.constant.ConstantFilter) in a PhotoConfig, keeps the camera settings in its
// CameraInstance, and hands takePicture a plain frame of the set picture size with those rules.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.wysaid.camera.CameraInstance;
import org.wysaid.constant.ConstantFilter;
import org.wysaid.models.PhotoConfig;

public class CameraGLSurfaceViewWithTexture extends GLSurfaceView {

    public interface OnCreateCallback {
        void createOver();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bitmap, PhotoConfig config);
    }

    public interface OnBitmapCaptureListener {
        void onBitmapCapture(Bitmap bitmap);
    }

    /**
     * The colour of every frame this camera delivers.
     */
    private static final int FRAME_COLOR = Color.GRAY;

    private final CameraInstance cameraInstance = new CameraInstance();
    private PhotoConfig photoConfig = new PhotoConfig(null, null, null, null, 1.0f);
    private boolean fitFullView;
    private int recordWidth;
    private int recordHeight;
    private float pictureRatio;
    private boolean qualityBigger;
    private boolean snapShot;
    private OnBitmapCaptureListener onBitmapCaptureListener;

    public CameraGLSurfaceViewWithTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return cameraInstance;
    }

    /**
     * Called back once, after the view is attached to its window (there is no GL surface to wait
     * for).
     */
    public void setOnCreateCallback(OnCreateCallback callback) {
        post(callback::createOver);
    }

    /**
     * Starts the filter rules afresh: every slot empty, intensities 1.
     */
    public void initConfig() {
        photoConfig = new PhotoConfig(null, null, null, null, 1.0f);
    }

    public void presetCameraForward(boolean isBackCamera) {
        cameraInstance.setFacing(isBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void switchCamera() {
        presetCameraForward(cameraInstance.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * The flag is only kept here; in the engine it decides whether the preview fills the view or
     * fits inside it.
     */
    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void setFlashLightMode(String mode) {
        cameraInstance.setFlashMode(mode);
    }

    /**
     * The size is only kept here; the engine asks the camera for a preview of this size.
     */
    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    /**
     * ratio is width / height. The short side is quality pixels, or 4/3 of it when a bigger size is
     * asked here or by setQualityBigger: 0.75 and 1152 give 1152 x 1536.
     */
    public void setPictureSize(float ratio, int quality, boolean isBigger) {
        pictureRatio = ratio;
        int width = isBigger || qualityBigger ? quality * 4 / 3 : quality;
        cameraInstance.setPictureSize(width, Math.round(width / ratio));
    }

    public void setQualityBigger(int quality, boolean isBigger) {
        qualityBigger = isBigger;
        setPictureSize(pictureRatio, quality, isBigger);
    }

    /**
     * The exposure slot: the slider's value 1 is no change.
     */
    public void progressExposure(float value) {
        setFilterWithConfig(ConstantFilter.INDEX_EXPOSURE, "@adjust exposure " + (value - 1.0f), 1.0f);
    }

    public void setFilterWithConfig(int index, String config, float intensity) {
        switch (index) {
            case ConstantFilter.INDEX_FILTER:
                photoConfig.setCfIntensityFilter(config, intensity);
                break;
            case ConstantFilter.INDEX_EFFECT:
                photoConfig.setCfIntensityEffect(config, intensity);
                break;
            case ConstantFilter.INDEX_EXPOSURE:
                photoConfig.setCfExposure(config);
                break;
            case ConstantFilter.INDEX_FRAME:
                photoConfig.setCfFrame(config);
                break;
        }
    }

    /**
     * Only the filter and the effect slots carry an intensity.
     */
    public void setFilterIntensityAtIndex(float intensity, int index) {
        if (index == ConstantFilter.INDEX_FILTER) {
            photoConfig.setIntensityFilter(intensity);
        } else if (index == ConstantFilter.INDEX_EFFECT) {
            photoConfig.setIntensityEffect(intensity);
        }
    }

    public void removeFilter(int index) {
        setFilterWithConfig(index, null, 1.0f);
    }

    /**
     * Focusing always succeeds; the callback comes on the main thread.
     */
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
        cameraInstance.setFocusMode("auto");
        cameraInstance.setFocusPoint(x, y);
        // The camera argument is null here, whereas a real autofocus passes the Camera it ran on.
        post(() -> callback.onAutoFocus(true, null));
    }

    public void setOnBitmapCaptureListener(OnBitmapCaptureListener listener) {
        onBitmapCaptureListener = listener;
    }

    /**
     * While snapshot is on, the listener gets the next preview frame (view-sized) on the main
     * thread.
     */
    public void setSnapShot(boolean snapShot) {
        this.snapShot = snapShot;
        if (snapShot) {
            post(() -> {
                if (this.snapShot && onBitmapCaptureListener != null) {
                    onBitmapCaptureListener.onBitmapCapture(frame(getWidth(), getHeight()));
                }
            });
        }
    }

    /**
     * The callback comes on the main thread with a frame of the picture size and a copy of the
     * rules set at the time of the shot. Mirroring a plain frame changes nothing.
     */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback, boolean isFrontMirror) {
        PhotoConfig config = new PhotoConfig(photoConfig.getCfFilter(), photoConfig.getCfEffect(),
                photoConfig.getCfExposure(), photoConfig.getCfFrame(), photoConfig.getIntensityFilter());
        config.setIntensityEffect(photoConfig.getIntensityEffect());
        Bitmap bitmap = frame(cameraInstance.getPictureWidth(), cameraInstance.getPictureHeight());
        post(() -> callback.takePictureOK(bitmap, config));
    }

    /**
     * No camera to stop or start, and no GL thread (no renderer is set).
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public void release(Runnable onReleased) {
        if (onReleased != null) {
            onReleased.run();
        }
    }

    private static Bitmap frame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(FRAME_COLOR);
        return bitmap;
    }
}
