/*
 * Stand-in for the H5 game SDK's game configuration (not served): instead of asking the game server, it makes the
 * launch data of a started game itself (an H5 game on the built-in engine whose page is GAME_PAGE plus the game id) and tells its view,
 * on the main thread, that the game can run.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.game.base.model.GameTaskItem;
import com.tencent.mtt.game.export.GameStartInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class GameConfig {
    static final String GAME_PAGE = "http://game.example/h5game/play.html?gameId=";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConfigListener listener;
    private GameStartInfo startInfo;

    GameConfig(Context context) {
    }

    void setView(ConfigListener listener) {
        this.listener = listener;
    }

    /** 0 drops a start of the running game, 1 restarts for another game, 2 starts the first one. */
    int resolveGameAction(String gameId) {
        if (startInfo == null) {
            return 2;
        }
        return gameId.equals(startInfo.gameId) ? 0 : 1;
    }

    void updateStartInfo(GameStartInfo startInfo) {
        this.startInfo = startInfo;
        reloadGameInfo();
    }

    void reloadGameInfo() {
        listener.onInformationLoadStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.updateEngineMode();
                listener.runPendingGame();
            }
        });
    }

    JSONObject getLaunchParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", startInfo.gameId);
            params.put("engineName", "x5GamePlayer");
            params.put("gameName", "");
            params.put("gameIconUrl", "");
            params.put("gameUrl", GAME_PAGE + startInfo.gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    int getDisplayMode() {
        return 0;
    }

    boolean isAdEnabled() {
        return false;
    }

    List<GameTaskItem> getMenuConfig() {
        return new ArrayList<>();
    }

    interface ConfigListener {
        void onInformationLoadStart();
        void updateEngineMode();
        void runPendingGame();
        void onGameStopped();
        void onGameResumed();
    }
}
