/*
 * Runnable that passes the share options, with from_where already set to 19, to the host's share
 * manager.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class ShareTask implements Runnable {
    final GameEngineProxy proxy;
    final JSONObject params;
    final ValueCallback callback;
    ShareTask(GameEngineProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }
    @Override
    public void run() {
        // ResultCallback logs under share and converts the result to JSON for the engine.
        proxy.host.getShareManager().share(params, new GameEngineProxy.ResultCallback(callback, "share"));
    }
}
