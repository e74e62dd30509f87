/* Stand-in for the H5 game SDK's host check (not served): this app is not the mgame host. */
package com.tencent.mtt.game.internal.gameplayer.env;

import android.app.Activity;

public class GameEnvUtil {
    public static boolean isMgame(Activity activity) {
        return false;
    }
}
