/* Stand-in for the H5 game SDK's screen helper (not served): the screen is never locked to landscape here. */
package com.tencent.mtt.game.internal.gameplayer.utils;

import android.content.Context;

public class ScreenUtils {
    public static boolean isLandscapeLocked(Context context) { return false; }
}
