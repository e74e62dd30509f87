/*
 * Recursively deletes every file and folder inside the app's cache directory while keeping the
 * directory itself.
 */
package com.evvenix.common.cache;

import com.pelrodex.base.BaseApplication;

import java.io.File;

/** Empties the app's cache folder. */
public class CacheCleaner {

    public static void clean() {
        delete(BaseApplication.appContext.getCacheDir(), false);
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder. self is false
     * only for the root.
     */
    private static void delete(File f, boolean self) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c, true);
            }
        }
        if (self) f.delete();
    }
}
