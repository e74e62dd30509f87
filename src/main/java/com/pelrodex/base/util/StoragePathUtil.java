/*
 * Returns an app directory path ending in "/", under external or internal files storage, creating
 * the tag subdirectory first.
 */
package com.pelrodex.base.util;

import android.content.Context;

import java.io.File;

/**
 * 应用存储根目录（以 "/" 结尾，调用时建好目录）。
 */
public class StoragePathUtil {

    /** 外部存储上的应用目录，外部存储不可用时用内部存储 */
    public static String getExternalRootDir(Context context, String tag) {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        File base = context.getExternalFilesDir(null);
        return dir(base != null ? base : context.getFilesDir(), tag);
    }

    /** 内部存储上的应用目录 */
    public static String getRootDir(Context context, String tag) {
        return dir(context.getFilesDir(), tag);
    }

    private static String dir(File base, String tag) {
        File dir = new File(base, tag);
        dir.mkdirs();
        // The path is returned whether or not mkdirs created anything, for example when the
        // directory already exists.
        return dir.getAbsolutePath() + "/";
    }
}
