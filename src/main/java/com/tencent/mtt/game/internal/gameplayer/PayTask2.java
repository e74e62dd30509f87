/*
 * Runnable that sends a pay request, with the game name and run URL added by x5GamePlayer_pay, to
 * the host's plugin manager.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class PayTask2 implements Runnable {
    final GameEngineProxy proxy;
    final JSONObject params;
    final ValueCallback callback;
    PayTask2(GameEngineProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }
    @Override
    public void run() {
        // The result is logged under pay and reaches the engine as JSON.
        proxy.host.getPluginManager().pay(params, new GameEngineProxy.ResultCallback(this.callback, "pay"));
    }
}
