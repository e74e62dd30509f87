/* Stand-in for the X5 game SDK's number parsing (not served). */
package com.tencent.x5gamesdk.common.utils;

public class NumberUtils {
    public static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
