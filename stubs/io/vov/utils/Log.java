/* Stand-in for Vitamio's utils (not served): logs through android.util.Log. */
package io.vov.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
