/* Stand-in for the H5 game SDK's player client interface (not served): the player's calls back to its view. */
package com.tencent.mtt.game.export;

import android.view.View;

import org.json.JSONObject;

public interface IGamePlayerClient {
    void doAttachGameView(View gameView, JSONObject json);

    void doDetachGameView(View gameView, JSONObject json);

    void doCloseGamePlayer(JSONObject json);

    boolean doOpenUrl(String url, JSONObject json);

    void doShare();

    void doShowAd(int type);

    boolean doShowGameMenu(JSONObject json);

    void onGamePrepareProgress(int statusCode, int progress, String addon, GameEngineLoaderDelegate delegate, JSONObject json);

    interface GameEngineLoaderDelegate {
        void pauseDownload();

        void retry();
    }
}
