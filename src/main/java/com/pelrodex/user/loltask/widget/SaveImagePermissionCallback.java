package com.pelrodex.user.loltask.widget;

import com.pelrodex.user.loltask.widget.permission.PermissionCallback;

import java.io.File;

/**
 * Permission callback for downloading the HD image into its cache file; like the other callbacks of
 * PermissionCallback it declares no methods.
 */
class SaveImagePermissionCallback implements PermissionCallback {

    final ViewHDImageFragment fragment;
    final File file;

    SaveImagePermissionCallback(ViewHDImageFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }
}
