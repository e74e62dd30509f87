/*
 * Keeps the offset in seconds between server time and the device clock, and stores it in
 * SharedPreferences. currentServerTime loads the stored offset on its first call and adds it to
 * the device time in seconds. saveServerTime works out a new offset from a server timestamp, and
 * writeOffset stores it in both the static field and storage.
 */
package com.evvenix.net.sign;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrodex.base.BaseApplication;

public class TimeSync {

    public static long timeOffset;

    private static Context context;
    /**
     * While this is true, the next currentServerTime call reads the stored offset and then sets it
     * to false.
     */
    private static boolean initialized = true;
    private static String PREFS_NAME = "SP_NAME_DIFFTIME";
    private static String KEY_TIME = "SP_KEY_TIME";

    public static long currentServerTime() {
        if (initialized) {
            timeOffset = readOffset(BaseApplication.appContext);
            initialized = false;
        }
        return System.currentTimeMillis() / 1000 + timeOffset;
    }

    public static long readOffset(Context c) {
        if (c != null) {
            SharedPreferences preferences = c.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            return preferences.getLong(KEY_TIME, 0);
        }
        return 0;
    }

    public static void saveServerTime(Context c, long serverTime) {
        if (c != null && 0 < serverTime) {
            // A server time of 1030 s while the device reads 1000 s gives an offset of 30. A
            // server time of zero or less, or a null context, is ignored.
            long offset = serverTime - System.currentTimeMillis() / 1000;
            writeOffset(c, offset);
        }
    }

    public static void writeOffset(Context c, long offset) {
        timeOffset = offset;
        SharedPreferences preferences = c.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_TIME, offset);
        editor.apply();
    }

}
