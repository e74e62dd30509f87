/* Stand-in for MobTools (not served): a thin wrapper over SharedPreferences. */
package com.mob.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefrenceHelper {
    private final Context context;
    private SharedPreferences prefs;

    public SharePrefrenceHelper(Context context) {
        this.context = context;
    }

    public void open(String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public String getString(String key) { return prefs.getString(key, ""); }
    public boolean getBoolean(String key) { return getBoolean(key, false); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public int getInt(String key) { return getInt(key, 0); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public long getLong(String key) { return prefs.getLong(key, 0L); }

    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
}
