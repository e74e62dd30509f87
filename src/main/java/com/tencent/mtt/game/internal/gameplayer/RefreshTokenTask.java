/*
 * Runnable that asks the host's stat manager to refresh the token, using the engine's options.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class RefreshTokenTask implements Runnable {
    final GameEngineProxy proxy;
    final JSONObject params;
    final ValueCallback callback;
    RefreshTokenTask(GameEngineProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }
    @Override
    public void run() {
        // Results are logged under refresh_token and delivered to the engine as JSON.
        proxy.host.getStatManager().refreshToken(params, new GameEngineProxy.ResultCallback(this.callback, "refresh_token"));
    }
}
