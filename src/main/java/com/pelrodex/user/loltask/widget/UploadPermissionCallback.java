package com.pelrodex.user.loltask.widget;

import com.pelrodex.user.loltask.widget.permission.PermissionCallback;

/**
 * Permission callback for the upload step, bound to the chooser activity.
 */
class UploadPermissionCallback implements PermissionCallback {

    final PhotoChooseActivity activity;

    UploadPermissionCallback(PhotoChooseActivity activity) {
        this.activity = activity;
    }

}
