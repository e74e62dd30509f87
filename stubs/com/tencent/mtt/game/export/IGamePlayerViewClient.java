/* Stand-in for the H5 game SDK's player view client (not served): what a player view asks of its hosting screen. */
package com.tencent.mtt.game.export;

import android.content.Intent;
import android.graphics.Bitmap;

import org.json.JSONObject;

public interface IGamePlayerViewClient {
    void doCloseGamePlayer(JSONObject result, boolean isError);

    boolean doOpenUrl(String url);

    void doRebootGameActivity(Intent intent, boolean isRebootProc);

    void doCreateGameShortcut(String shortcutId, Bitmap iconBitmap, String shortcutTitle);

    void doVisitUserCenter(int userId, String nick);
}
