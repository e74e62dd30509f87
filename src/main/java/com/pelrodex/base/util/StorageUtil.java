/*
 * Reports the free bytes on the partition that holds a path.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间查询。
 */
public class StorageUtil {

    /** path 所在分区的可用字节数；path 还不存在时按最近的已存在上级目录算 */
    public static long getAvailableSize(String path) {
        File file = new File(path).getAbsoluteFile();
        // Walks up to the nearest existing ancestor. For /sdcard/app/cache/new where only
        // /sdcard/app exists, /sdcard/app is queried. If nothing exists, 0 is returned.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0 : new StatFs(file.getPath()).getAvailableBytes();
    }

    /**
     * The context is not used.
     */
    public static long getAvailableSize(Context context, String path) {
        return getAvailableSize(path);
    }
}
