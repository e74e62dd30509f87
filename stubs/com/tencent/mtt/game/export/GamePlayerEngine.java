/* Stand-in for the H5 game SDK's engine entry (not served): hands out the player manager and passes the private resolver to it. */
package com.tencent.mtt.game.export;

import android.content.Context;

import com.tencent.h5game.sdk.priv.GameInitCallback;
import com.tencent.mtt.game.internal.gameplayer.GamePlayerManager;

public class GamePlayerEngine {
    public static String sRscDexPath;
    public static String sDstDexPath;
    private static final GamePlayerEngine instance = new GamePlayerEngine();

    public static GamePlayerEngine getInstance() {
        return instance;
    }

    public static void init(Context context, Context hostContext, String rscPath, String dstPath, GameInitCallback callback) {
    }

    public static void setSoLoadPath(String path) {
    }

    public static void setGamePlayerPrivateResolver(IGamePlayerPrivateResolver resolver) {
        GamePlayerManager.getInstance().setGamePlayerPrivateResolver(resolver);
    }

    public GamePlayerManager getGamePlayerManager() {
        return GamePlayerManager.getInstance();
    }
}
