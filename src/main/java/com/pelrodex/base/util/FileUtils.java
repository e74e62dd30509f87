/*
 * Static helpers over java.io: reads decode UTF-8 and return null on failure, writes create
 * missing parent folders and return false on failure, and streams are closed by
 * try-with-resources. Deletion and size walk folders recursively through listFiles, and the
 * share-image methods build a path then delegate to saveBitmap.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelrodex.base.config.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件读写、大小统计与清理，分享图片的保存。
 */
public class FileUtils {

    public static String readAssetFile(Context context, String name) {
        try {
            // The asset stream is closed inside readAll; an IOException, such as a missing asset,
            // is logged and turns into null.
            return new String(readAll(context.getAssets().open(name)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 读出文件内容，文件不存在或读取失败返回 null */
    public static String readFileToString(String path) {
        try {
            // Unlike readAssetFile, failures here are not logged.
            return new String(readAll(new FileInputStream(path)), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** 把文本写到 dir 目录下的 fileName（目录不存在时创建），成功返回 true */
    public static boolean writeStringToFile(String content, String dir, String fileName) {
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // An existing file is overwritten, not appended to.
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static InputStream openInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }

    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            // If copying fails midway, false is returned and the target may be left partly
            // written.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** paths[0] 为目录、paths[1] 为其中的文件：建好目录，返回文件是否已存在 */
    public static boolean ensureDirAndCheckFile(String[] paths) {
        // Expects at least two entries; a null array or null entry returns false before any folder
        // is created.
        if (paths == null || paths[0] == null || paths[1] == null) {
            return false;
        }
        new File(paths[0]).mkdirs();
        return new File(paths[1]).exists();
    }

    /** 由 url 得到固定的本地文件名：url 的 MD5 加上原扩展名 */
    public static String buildNewFileName(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        String last = name.substring(name.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return StringUtils.md5(url) + (dot > 0 ? last.substring(dot) : "");
    }

    /** 文件或目录（递归）占用的字节数，不存在为 0 */
    public static long getDirectorySize(String path) {
        return size(new File(path));
    }

    public static String formatFileSize(long size) {
        // Thresholds are powers of 1024 and Locale.US keeps the decimal point a dot: 1536 gives
        // "1.5KB", 1023 gives "1023B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024f / 1024f / 1024f);
    }

    /** 删除文件；目录则清空其内容，目录本身保留 */
    public static void deleteFile(File file) {
        deleteFile(file, true);
    }

    /** 删除文件或目录；keepDir 为 true 时目录只清空内容 */
    public static void deleteAllFileInFolder(String path) {
        deleteFile(new File(path), true);
    }

    public static void deleteFile(File file, boolean keepDir) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always removed completely; only the top-level folder can be kept.
                deleteFile(child, false);
            }
        }
        // A regular file is deleted even with keepDir true, since the flag only matters for
        // folders.
        if (!keepDir || !file.isDirectory()) {
            file.delete();
        }
    }

    public static void deleteDirectory(String path) {
        deleteFile(new File(path), false);
    }

    /** 清理图片、缓存和 json 目录，临时目录在后台线程删除 */
    public static void startCacheCleanup(Context context) {
        // These three folders are emptied on the calling thread before the background thread
        // starts.
        deleteFile(new File(AppConstants.imageDir));
        deleteFile(new File(AppConstants.cacheDir));
        deleteFile(new File(AppConstants.jsonDir));
        new Thread(new ThreadPriorityTask()).start();
    }

    /** 把图片以 PNG 写到 path，成功返回 true */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored; the return value is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 把图片存到 dir 下的新文件，返回路径；失败返回 null */
    public static String saveShareImage(Bitmap bitmap, File dir) {
        // The name comes from the current millisecond, so two saves to one folder within the same
        // millisecond overwrite each other.
        String path = new File(dir, "share_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        return saveBitmap(bitmap, path) ? path : null;
    }

    /** 分享图片存到图片目录，返回路径 */
    public static String saveShareBitmap(Bitmap bitmap) {
        return saveShareImage(bitmap, new File(AppConstants.imageDir));
    }

    private static long size(File file) {
        if (!file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a regular file, so its length is counted; a folder adds up
        // its children recursively.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads until end of stream into a growing buffer, so the whole content is held in
            // memory.
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
