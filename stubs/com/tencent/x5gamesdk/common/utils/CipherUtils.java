/* Stand-in for the X5 game SDK's log cipher (not served): log files are never written here, so the text is left as it is. */
package com.tencent.x5gamesdk.common.utils;

public class CipherUtils {
    public static String encrypt(String text, String key) {
        return text;
    }
}
