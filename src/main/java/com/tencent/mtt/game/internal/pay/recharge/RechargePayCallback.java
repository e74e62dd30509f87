/*
 * Adapts PayCallback events to a single ValueCallback by packing each outcome into a JSONObject
 * whose "result" field holds a GameResultCode value. Each case adds its own fields: msg for
 * relogin, realSaveNum for success, and msg plus errorCode for failure. showRecharge and
 * isBackPressed instead reach the shared RechargeManager. They hide its loading view and read the
 * cancelled flag that BackKeyView sets when the back key is released.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.internal.pay.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargePayCallback implements PayCallback {

    final RechargeManager host;
    final Activity activity;
    final ValueCallback callback;

    RechargePayCallback(RechargeManager host,Activity activity, ValueCallback callback) {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void onNeedRelogin() {
        JSONObject result = new JSONObject();

        try {
            result.put("result", GameResultCode.RET_NEED_RELOGIN);
            result.put("msg", "need relogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The object is delivered even if a put threw, so receivers must tolerate a missing field.
        this.callback.onReceiveValue(result);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int realSaveNumber) {
        JSONObject result = new JSONObject();

        try {
            result.put("result", GameResultCode.RET_SUCCESS);
            result.put("realSaveNum", realSaveNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.callback.onReceiveValue(result);
    }

    @Override
    public void onCancel() {
        JSONObject result = new JSONObject();

        try {
            result.put("result", GameResultCode.RET_CANCEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.callback.onReceiveValue(result);
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        JSONObject result = new JSONObject();

        try {
            result.put("result", GameResultCode.RET_FAILED);
            result.put("msg", errMsg);
            result.put("errorCode", errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.callback.onReceiveValue(result);
    }

    @Override
    public void showRecharge() {
        host.hideLoading(this.activity);
    }

    @Override
    public boolean isBackPressed() {
        return host.cancelled;
    }
}
