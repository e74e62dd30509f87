/*
 * Runnable that asks the host's stat manager for the user's info, using the engine's options.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class UserInfoTask implements Runnable {
    final GameEngineProxy proxy;
    final JSONObject params;
    final ValueCallback callback;
    UserInfoTask(GameEngineProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }
    @Override
    public void run() {
        // Results are logged under getUserInfo and reach the engine as JSON.
        proxy.host.getStatManager().getUserInfo(params, new GameEngineProxy.ResultCallback(this.callback, "getUserInfo"));
    }
}
