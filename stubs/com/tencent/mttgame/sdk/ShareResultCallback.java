/* Stand-in for the H5 game SDK's share answer of the embedding API (not served): hands the result on as JSON, like PayResultCallback. */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultCallback implements ValueCallback {
    private final ShareTask task;

    ShareResultCallback(ShareTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(Object value) {
        try {
            task.callback.onReceiveValue(((IGamePlayerService.Jsonifyable) value).composeJSON());
        } catch (JSONException e) {
            e.printStackTrace();
            task.callback.onReceiveValue(new JSONObject());
        }
    }
}
