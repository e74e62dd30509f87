/*
 * Runnable that logs in through the host's stat manager, using options that x5GamePlayer_login has
 * already extended with game details.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class LoginTask implements Runnable {
    final GameEngineProxy proxy;
    final JSONObject params;
    final ValueCallback callback;
    LoginTask(GameEngineProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }
    @Override
    public void run() {
        // ResultCallback logs the result under login and passes its JSON to the engine.
        proxy.host.getStatManager().login(params, new GameEngineProxy.ResultCallback(this.callback, "login"));
    }
}
