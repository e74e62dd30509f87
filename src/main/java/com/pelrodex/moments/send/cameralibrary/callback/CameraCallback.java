/*
 * Receives camera events: a ready image with a back-camera flag, a saved image with its path,
 * error and progress codes, and touch-focus requests.
 */
package com.pelrodex.moments.send.cameralibrary.callback;

import android.graphics.Bitmap;

public interface CameraCallback {

    void onImageReady(Bitmap bitmap, boolean isBack);

    void onImageSaved(final Bitmap bitmap, String path);

    void onError(int error);

    void onProgress(int data);

    boolean onTouchFocus(float x, float y);
}
