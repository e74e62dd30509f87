/* Stand-in for the calsator ad SDK's time formatter (not in the tree): seconds as mm:ss. */
package com.calsator.libs.utils;

import java.util.Locale;

public class TimeUtils {
    public static String formatDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
