/*
 * Stand-in for SimpleCropView's CropCallback (com.isseiaoki.simplecropview.callback.CropCallback),
 * written for this project from activities/CropImageActivity: given on the main thread the bitmap
 * that CropImageView.crop(uri) cut out, or the error.
 */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
