package com.pelrodex.user.loltask.widget;

import com.pelrodex.user.loltask.widget.permission.PermissionCallback;

/**
 * Permission callback bound to the photo chooser activity; its body declares no methods.
 */
class PhotoChoosePermissionCallback implements PermissionCallback {

    final PhotoChooseActivity activity;

    PhotoChoosePermissionCallback(PhotoChooseActivity activity) {
        this.activity = activity;
    }

}
