package com.evvenix.base;

import com.pelrodex.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Disk cache of downloaded pictures; call off the main thread. */
public class FileCache {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Returns the local file of the picture, downloading it first when it is not cached; null when that fails. */
    public static String getCachedImagePath(String url, int type) {
        File file = file(url, type);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        file.getParentFile().mkdirs();
        File tmp = new File(file.getParentFile(), file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
             FileOutputStream out = new FileOutputStream(tmp)) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            out.write(response.body().bytes());
        } catch (IOException e) {
            tmp.delete();
            return null;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            if (!file.exists()) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }

    /** The same download-or-cached lookup for any file, such as a ring. */
    public static String getLocalPath(String url, int type) {
        return getCachedImagePath(url, type);
    }

    /** Removes the cached file, so the next lookup downloads it again. */
    public static void delete(String url, int type) {
        file(url, type).delete();
    }

    public static boolean isCached(String url, int type) {
        return file(url, type).exists();
    }

    private static File file(String url, int type) {
        return new File(new File(BaseApplication.appContext.getCacheDir(), "images" + type), Integer.toHexString(url.hashCode()));
    }
}
