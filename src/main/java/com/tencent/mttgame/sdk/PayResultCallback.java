/*
 * Converts a payment result to JSON for the pay task's callback. The Object callback casts its
 * argument to PayResult. If composeJSON throws a JSONException, the stack trace is printed and an
 * empty JSONObject is delivered instead.
 */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback implements ValueCallback {

    final PayTask2 task;

    PayResultCallback(PayTask2 payTask2) {
        this.task = payTask2;
    }

    public void deliverResult(IGamePlayerService.PayResult result) {
        try {
            this.task.callback.onReceiveValue(result.composeJSON());
        } catch (JSONException e) {
            e.printStackTrace();
            this.task.callback.onReceiveValue(new JSONObject());
        }
    }

    @Override
    public void onReceiveValue(Object obj) {
        deliverResult((IGamePlayerService.PayResult) obj);
    }
}
