/*
 * Loads the native library when the class loads and exposes its string-returning decodeGameData
 * routine.
 */
package com.evvenix.net;

import android.content.Context;

public class GameJniUitil {

    static {
        System.loadLibrary("game-decode-lib");
    }

    public static native String decodeGameData(Context context, String url);
}
