/*
 * Main-looper task that sends a ge_load_game_end message through the client's current runtime
 * proxy; the progress thread or onGameLoadFinished posts it.
 */
package com.tencent.mtt.game.internal.h5game.engine;

import org.json.JSONException;
import org.json.JSONObject;

class LoadEndTask implements Runnable {
    final GamePlayerWebClient client;

    LoadEndTask(GamePlayerWebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        JSONObject param = new JSONObject();
        try {
            param.put("type", "ge_load_game_end");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.client.engine.x5GamePlayer_send_msg(param);
    }
}
