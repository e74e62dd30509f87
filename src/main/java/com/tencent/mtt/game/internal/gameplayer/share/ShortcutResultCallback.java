/*
 * Turns the service's shortcut-creation result into JSON for the caller's callback. This way both
 * the service path and ShareManager's unavailable-service path hand back a JSONObject.
 */
package com.tencent.mtt.game.internal.gameplayer.share;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;

import org.json.JSONException;
import org.json.JSONObject;

class ShortcutResultCallback implements ValueCallback {
    final ShareManager manager;
    final ValueCallback callback;

    ShortcutResultCallback(ShareManager manager, ValueCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void handleResult(IGamePlayerService.CreateShortCutResult result)  {

        JSONObject jsonObject = null;
        try {
            jsonObject = result.composeJSON();
        } catch (JSONException e) {
            // If the result cannot be serialized, an empty JSONObject is sent instead, so the
            // caller still gets exactly one reply.
            jsonObject = new JSONObject();
            e.printStackTrace();
        }
        // There is no null check here, so this wrapper needs a real callback.
        callback.onReceiveValue(jsonObject);
    }

    @Override
    public void onReceiveValue(Object obj) {
        handleResult((IGamePlayerService.CreateShortCutResult)obj);
    }
}
