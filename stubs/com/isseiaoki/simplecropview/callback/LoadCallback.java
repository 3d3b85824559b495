/*
 * Stand-in for SimpleCropView's LoadCallback (com.isseiaoki.simplecropview.callback.LoadCallback),
 * written for this project from activities/CropImageActivity: told on the main thread whether
 * CropImageView.load(uri) could show the image.
 */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
