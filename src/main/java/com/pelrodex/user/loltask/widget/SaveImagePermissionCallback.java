/*
 * Once storage permission is granted, Glide downloads fragment.url into its own cache. The
 * downloaded file is then copied to the target file, and only then is the fragment told the file
 * is saved. This object is both the permission callback and the Glide target.
 */
package com.pelrodex.user.loltask.widget;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.user.loltask.widget.permission.PermissionCallback;

import java.io.File;

/**
 * Permission callback for downloading the HD image into its cache file; once it is there, the page
 * shows it and the pager can save it.
 */
class SaveImagePermissionCallback extends CustomTarget<File> implements PermissionCallback {

    final ViewHDImageFragment fragment;
    final File file;

    SaveImagePermissionCallback(ViewHDImageFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onPermissionGranted() {
        // Using the application context ties the download to the app's lifetime rather than the
        // fragment's.
        Glide.with(BaseApplication.appContext).downloadOnly().load(fragment.url).into(this);
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        // If the copy fails, the fragment is not told, so the page still has no file to save.
        if (FileUtils.copyFile(resource.getAbsolutePath(), file.getAbsolutePath())) {
            fragment.onFileSaved(file);
        }
    }

    /**
     * Nothing is held from the download, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
