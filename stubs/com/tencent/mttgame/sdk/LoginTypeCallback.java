/* Stand-in for the H5 game SDK's login types answer of the embedding API (not served): hands the result on as JSON. */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTypeCallback implements ValueCallback {
    private final ValueCallback callback;

    LoginTypeCallback(X5GameSDK sdk, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        try {
            callback.onReceiveValue(((IGamePlayerService.Jsonifyable) value).composeJSON());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onReceiveValue(new JSONObject());
        }
    }
}
