/*
 * A key-value text cache. Each key is hashed with MD5 into a 32-digit hex file name under
 * cacheDir/json/. put writes the value as UTF-8 and get reads it back, returning null when the
 * file is missing or unreadable.
 */
package com.evvenix.lol;

import com.pelrodex.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Text cache in files named by the MD5 of their key, under the app's cache folder. */
public class FileCacheUtil {
    /**
     * Computed when the class loads from the application context, so that context must be set
     * first.
     */
    public static final String CACHE_PATH = BaseApplication.appContext.getCacheDir().getAbsolutePath() + "/json/";
    public static final String CACHE_DIR = CACHE_PATH;

    public static String getFileName(String key) {
        try {
            // Signum 1 keeps the digest positive, and %032x restores the leading zeros BigInteger
            // drops, so every name is 32 characters. The hashCode fallback gives a different name,
            // so it applies only if MD5 or UTF-8 were unavailable.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))));
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    public static String getCacheFileName(String key) {
        return getFileName(key);
    }

    public static String readFile(String path) {
        File file = new File(path);
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads the whole file with a single read call into a buffer sized to the file length.
            // Math.max turns a -1 from read into 0, giving an empty string.
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeFile(String text, String path) {
        File file = new File(path);
        // Creates the json folder on first write. A failure is only printed, so a put gives the
        // caller no sign that it failed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String get(String key) {
        return readFile(CACHE_PATH + getFileName(key));
    }

    public static void put(String key, String value) {
        writeFile(value, CACHE_PATH + getFileName(key));
    }
}
