/* Stand-in for the H5 game SDK's default player service (not served): the game-side service a player view talks to. */
package com.tencent.mtt.game.export;

import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

public interface IGamePlayerDefaultService extends IGamePlayerService {
    boolean canCreateShortcut();

    boolean canVisitUserCenter();

    boolean isGameShortcutExist(String gameUrl);

    IGamePlayerDefaultServiceClient getClientInHost();

    GameUserInfo getGameAuthInfo(String gameId);

    GameStartInfo getRunningGameInfo();

    void onGameStart(GameStartInfo startInfo);
}
