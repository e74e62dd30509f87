/*
 * Writes error-level Android log entries, and skips them while the global logging switch is off.
 */
package com.evvenix.net.log;

import android.util.Log;

import com.evvenix.net.config.LogConfig;

public class LogUtil2 {

    public static void logError(String tag, Object message) {
        if (LogConfig.logEnabled)
            Log.e(tag, message + "");
    }
}
