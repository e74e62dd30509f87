/* Stand-in for the H5 game SDK's player manager (not served): makes player views and player services, and keeps the private resolver. */
package com.tencent.mtt.game.internal.gameplayer;

import android.app.Activity;

import com.tencent.mtt.game.export.GamePlayerView;
import com.tencent.mtt.game.export.IGamePlayerDefaultService;
import com.tencent.mtt.game.export.IGamePlayerPrivateResolver;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.internal.gameplayer.loading.X5GamePlayerView;
import com.tencent.mtt.game.internal.player.PlayerService;

public class GamePlayerManager {
    private static final GamePlayerManager instance = new GamePlayerManager();
    private IGamePlayerPrivateResolver resolver;

    public static GamePlayerManager getInstance() {
        return instance;
    }

    public IGamePlayerPrivateResolver getGamePlayerPrivateResolver() {
        return resolver;
    }

    public void setGamePlayerPrivateResolver(IGamePlayerPrivateResolver resolver) {
        this.resolver = resolver;
    }

    public GamePlayerView createGamePlayerView(Activity activity) {
        return new X5GamePlayerView(activity);
    }

    public IGamePlayerDefaultService createGamePlayerDefaultService(Activity activity, IGamePlayerDefaultServiceClient client) {
        return new PlayerService(activity, client);
    }
}
