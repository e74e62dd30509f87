/*
 * Stores string values by key under the name "old_cache" in PreferenceStore; read and write just
 * call getCache and putCache, so both pairs see the same entries.
 */
package com.evvenix.lol.cache;

import app.device.PreferenceStore;

/**
 * Keeps answers of the old screens by key, across starts.
 */
public class CacheUtils {

    private static final String NAME = "old_cache";

    public static String getCache(String key) {
        return PreferenceStore.getString(NAME, key);
    }

    public static void putCache(String key, String value) {
        PreferenceStore.putString(NAME, key, value);
    }

    public static String read(String key) {
        return getCache(key);
    }

    public static void write(String key, String value) {
        putCache(key, value);
    }
}
