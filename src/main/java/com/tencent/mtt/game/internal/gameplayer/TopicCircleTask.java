/*
 * Runnable that opens the game topic circle on the host and then reports result 0 with OK to the
 * engine.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TopicCircleTask implements Runnable {
    final GameEngineProxy proxy;
    final ValueCallback callback;
    TopicCircleTask(GameEngineProxy proxy, ValueCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }
    @Override
    public void run() {
        // A null host skips the open, but result 0 is still sent; a null callback gets nothing.
        if(proxy.host != null) proxy.host.openGameTopicCircle();
        JSONObject result = new JSONObject();
        try {
            result.put("result", 0);
            result.put("msg", "OK");
            if(callback != null)callback.onReceiveValue(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
