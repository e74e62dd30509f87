/* Stand-in for the H5 game SDK's engine logger (not served): writes to the Android log. */
package com.tencent.mtt.game.base.log;

import android.util.Log;

public class GameLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
