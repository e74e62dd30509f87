/* Stand-in for the X5 game SDK's info string (not served): empty. */
package com.tencent.x5gamesdk.tbs.common.util;

public class InfoUtils {
    public static String getInfo() { return ""; }
}
