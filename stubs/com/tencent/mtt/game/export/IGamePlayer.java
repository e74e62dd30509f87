/* Stand-in for the H5 game SDK's player interface (not served): what a player view asks of the game player. */
package com.tencent.mtt.game.export;

import android.os.Bundle;

import com.tencent.mtt.game.export.utils.info.GameInfo;

import org.json.JSONObject;

public interface IGamePlayer {
    void run(JSONObject json);

    void exit();

    void reset();

    void pause();

    void resume();

    void doShare();

    GameInfo getGameInfo();

    IGamePlayerClient getGamePlayerClient();

    IGamePlayerClientExtension getGamePlayerClientExtension();

    IGamePlayerService getGamePlayerService();

    JSONObject getRunningGame();

    Object invokeMiscMethod(String name, Bundle param);

    void onHoverMenuStateChanged(boolean isShow);

    void openGameTopicCircle();

    void setGamePlayerClient(IGamePlayerClient client);

    void setGamePlayerClientExtension(IGamePlayerClientExtension clientExtension);

    void setGamePlayerService(IGamePlayerService service);

    void useLocalEngine(String engineName, String folder);

    void resumeDownload();

    void stopDownload();
}
