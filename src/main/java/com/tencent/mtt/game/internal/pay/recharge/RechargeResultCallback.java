/*
 * Maps the pay page's JSON result back to the RechargeListener of the RechargeHttpsListener that
 * opened the page. result 0 means success and -1 means cancel. Any other value is error type 31
 * with that code and the full JSON, and a null result is error type 32.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class RechargeResultCallback implements ValueCallback {
    final RechargeHttpsListener owner;

    RechargeResultCallback(RechargeHttpsListener listener) {
        this.owner = listener;
    }

    @Override
    public void onReceiveValue(Object result) {
        this.onRechargeResult((JSONObject) result);
    }

    public void onRechargeResult(JSONObject result) {
        if (result != null) {
            // A missing result field defaults to -2, so it is reported as error 31 with code -2.
            int ret = result.optInt("result", -2);
            if (ret == 0) {
                this.owner.listener.onRechargeSuccess(this.owner.activity);
            } else if (ret == -1) {
                this.owner.listener.onRechargeCancel(this.owner.activity);
            } else {
                this.owner.listener.onRechargeError(this.owner.activity, 31, ret, result.toString());
            }
        } else {
            this.owner.listener.onRechargeError(this.owner.activity, 32, 0, "");
        }

    }
}
