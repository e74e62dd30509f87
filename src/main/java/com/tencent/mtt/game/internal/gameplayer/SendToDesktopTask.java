/*
 * Runnable that hands the game's info, as a JSON string, and its icon bitmap to the share
 * manager's sendToDesktop.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import org.json.JSONObject;

class SendToDesktopTask implements Runnable {

    final JSONObject info;
    final Bitmap icon;
    final ValueCallback callback;
    final GameEngineProxy proxy;
    SendToDesktopTask(GameEngineProxy proxy, JSONObject info, Bitmap icon, ValueCallback callback) {
        this.proxy = proxy;
        this.info = info;
        this.icon = icon;
        this.callback = callback;
    }
    @Override
    public void run() {
        // The game name is read from host.gameInfo when the task runs. The engine's callback is
        // passed on unwrapped, so it gets whatever the share manager sends.
        proxy.host.getShareManager().sendToDesktop(proxy.host.gameInfo.gameName, info.toString(), icon, callback);
    }
}
