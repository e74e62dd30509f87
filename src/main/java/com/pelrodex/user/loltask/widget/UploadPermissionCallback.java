package com.pelrodex.user.loltask.widget;

import com.pelrodex.user.loltask.widget.permission.PermissionCallback;

/**
 * Camera permission callback of the chooser's camera cell: with it, the camera opens.
 */
class UploadPermissionCallback implements PermissionCallback {

    final PhotoChooseActivity activity;

    UploadPermissionCallback(PhotoChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.dispatchTakePhoto();
    }
}
