/*
 * Static helpers sending info and error lines to Android's Log under one fixed tag.
 */
package com.evvenix.support.component.util;

import android.util.Log;

public class Tlog {
    private static String tag = "debugTest";

    public static void i(String str){
        Log.i(tag,str);
    }

    public static void e(String str){
        Log.e(tag,str);
    }
}
