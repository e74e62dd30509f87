/*
 * Keeps response strings on disk, one UTF-8 file per key in the http_cache folder of the app cache
 * directory. Callers turn a request into a file name with toKey, then use getString and putString
 * on the single instance from getInstance; both are synchronized on it, so a read and a write in
 * this process do not interleave.
 */
package com.evvenix.net.interceptor.cache.disk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 接口缓存：每个 key 一个文件，存放在应用缓存目录的 http_cache 下
 */
public class DiskCache {
    private static DiskCache instance;
    private final File dir;

    private DiskCache(Context context) {
        dir = new File(context.getCacheDir(), "http_cache");
        dir.mkdirs();
    }

    public static synchronized DiskCache getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the shared instance does not keep an
            // Activity alive; contexts passed on later calls are ignored.
            instance = new DiskCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * 把请求地址和参数转成文件名（MD5）
     */
    public static String toKey(String s) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            // %032x pads to 32 hex digits, so a digest with leading zero bytes still gives a
            // fixed-length name.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }

    public synchronized String getString(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0, n;
            // Reads until the buffer is full or the stream ends; only the bytes actually read are
            // decoded.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void putString(String key, String value) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
