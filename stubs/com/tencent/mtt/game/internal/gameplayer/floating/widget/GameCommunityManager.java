/* Stand-in for the H5 game SDK's game community page (not served): there is no community, so opening it does nothing. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import com.tencent.mtt.game.internal.gameplayer.GamePlayer;

public class GameCommunityManager {
    private static final GameCommunityManager instance = new GameCommunityManager();

    public static GameCommunityManager getInstance() { return instance; }

    public void setGamePlayer(GamePlayer player) {}
    public void setGameId(String gameId) {}
    public void open() {}
}
