/* Stand-in for the X5 game SDK's storage helpers (not served): no external storage is used, so log storage reports unavailable; file names and moves work on the given paths. */
package com.tencent.x5gamesdk.common.utils;

import com.tencent.x5gamesdk.common.app.ContextHolder;

import java.io.File;

public class StorageUtils {
    public static boolean isStorageAvailable() {
        return false;
    }

    public static File getStorageDir() {
        return null;
    }

    public static File getLogBaseDir() {
        return null;
    }

    /** The app's cache folder stands for the SD card. */
    public static File getSdcardDir() {
        return ContextHolder.getContext().getCacheDir();
    }

    public static boolean isSameFile(String path1, String path2) {
        return new File(path1).getAbsoluteFile().equals(new File(path2).getAbsoluteFile());
    }

    public static boolean isValidFileName(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\");
    }

    /** name, or name with " (n)" before its extension when the folder already has that file. */
    public static String getUniqueFileName(String folder, String name) {
        String unique = name;
        int dot = name.lastIndexOf('.');
        for (int n = 1; new File(folder, unique).exists(); n++) {
            unique = dot > 0 ? name.substring(0, dot) + " (" + n + ")" + name.substring(dot) : name + " (" + n + ")";
        }
        return unique;
    }

    public static void moveFile(File from, File to) {
        from.renameTo(to);
    }
}
