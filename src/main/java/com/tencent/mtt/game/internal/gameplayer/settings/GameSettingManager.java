/*
 * A lazily created singleton over the private "gameplayer_config" SharedPreferences, opened from
 * GameEnvironment's context on the first getInstance. It stores per-game orientation, the menu
 * hover position, a splash tips timestamp and the bottom ad height. Each setter writes
 * synchronously with commit, and each getter returns a default when its key is absent.
 */
package com.tencent.mtt.game.internal.gameplayer.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.game.base.d.GameEnvironment;
import com.tencent.mtt.game.base.d.GameLogHelper;

public class GameSettingManager {

    private static GameSettingManager instance;
    private SharedPreferences preferences;

    private GameSettingManager() {
        preferences = GameEnvironment.getContext().getSharedPreferences("gameplayer_config", Context.MODE_PRIVATE);
    }

    public static synchronized GameSettingManager getInstance() {
        if (instance == null) {
            instance = new GameSettingManager();
        }

        return instance;
    }

    public int getGameOrientation(String gameId) {
        Log.d("GameSettingManager", "getGameOrientation gameId: " + gameId);
        // Null or empty ids return -1, the same as a game with no saved orientation, so callers
        // cannot tell the two apart.
        if (gameId == null || TextUtils.isEmpty(gameId)) {
            return -1;
        }

        return preferences.getInt("rotate_gameid_" + gameId, -1);
    }

    public void setBottomAdHeight(int height) {
        preferences.edit().putInt("game_bottom_ad_height", height).commit();
    }

    public void setHoverPosition(int posX, int posY) {
        GameLogHelper.logEvent("GameSettingManager", "saveHoverPosition x" + posX + " y" + posY);
        // Each coordinate goes out in its own commit, so a read between the two could see the new
        // x with the old y.
        preferences.edit().putInt("menu_pos_x", posX).commit();
        preferences.edit().putInt("menu_pos_y", posY).commit();
    }

    public void setSplashTipsTimeStamp(long timeStamp) {
        preferences.edit().putLong("splash_tips_time_stamp", timeStamp).commit();
    }

    public void setGameOrientation(String gameId, int orientation) {
        Log.d("GameSettingManager", "saveGameOrientation gameId: " + gameId + " orientation: " + orientation);
        // gameId is not checked, so a null id is stored under "rotate_gameid_null", a key that
        // getGameOrientation never reads because it returns early on null.
        preferences.edit().putInt("rotate_gameid_" + gameId, orientation).commit();
    }

    public Point getHoverPosition() {
        // -1 marks a position that was never saved, e.g. a fresh install gives Point(-1, -1).
        int posX = preferences.getInt("menu_pos_x", -1);
        int posY = preferences.getInt("menu_pos_y", -1);
        GameLogHelper.logEvent("GameSettingManager", "getHoverPosition x" + posX + " y" + posY);
        return new Point(posX, posY);
    }

    public long getSplashTipsTimeStamp() {
        // When nothing is stored, this returns 1, not 0.
        return preferences.getLong("splash_tips_time_stamp", 1);
    }

    public int getBottomAdHeight() {
        return preferences.getInt("game_bottom_ad_height", 0);
    }

}
