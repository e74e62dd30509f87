/* Stand-in for the H5 game SDK's player mode check (not served): the SDK runs as the app's game player, so the player loading view is used. */
package com.tencent.mtt.game.internal.gameplayer.env;

import android.content.Context;

public class PlayerEnvironment {
    public static boolean isPlayerMode(Context context) {
        return true;
    }
}
