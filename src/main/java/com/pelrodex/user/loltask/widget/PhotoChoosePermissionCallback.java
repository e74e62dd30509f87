package com.pelrodex.user.loltask.widget;

import com.pelrodex.user.loltask.widget.permission.PermissionCallback;

/**
 * Storage permission callback of the photo chooser: with it, the device's pictures fill the grid.
 */
class PhotoChoosePermissionCallback implements PermissionCallback {

    final PhotoChooseActivity activity;

    PhotoChoosePermissionCallback(PhotoChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.loadImages();
        activity.setupGrid();
    }
}
