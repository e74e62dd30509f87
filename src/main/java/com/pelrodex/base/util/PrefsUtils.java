/*
 * Reads and writes a named private SharedPreferences file through the application context. The
 * typed getter or setter is chosen by the runtime type of the default value or the stored value.
 * Anything other than Integer, Boolean, Long or Float is stored as its toString text. A read must
 * pass a default of the same type the key was written with, or the typed getter throws
 * ClassCastException.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrodex.base.BaseApplication;

/**
 * 按默认值的类型（String、Integer、Boolean、Long、Float）读写指定文件中的 SharedPreferences。
 */
public class PrefsUtils {

    public static Object getPreference(String name, String key, Object defaultValue) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default reads the key as a string. A Double 1.5 was written as the text "1.5" and
        // comes back as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putPreference(String name, String key, Object value) {
        SharedPreferences.Editor editor = BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once, so the next read sees the value, and it writes
        // to disk in the background.
        editor.apply();
    }
}
