/*
 * Handles the host's token reply for both the first fetch and a refresh, since requestToken and
 * refreshTokenAndRetry pass this same callback type. A null reply, or need_relogin set to true,
 * asks for relogin. result 0 sends the token on to sendAuthedRequest. Any other result reports
 * error type 23 with the reply text.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;

import org.json.JSONObject;

class TokenRefreshCallback implements ValueCallback {
    final RechargeRequestManager manager;
    final RechargeRequestManager.RechargeListener listener;
    final Activity activity;

    TokenRefreshCallback(RechargeRequestManager manager, RechargeRequestManager.RechargeListener l, Activity activity) {
        this.manager = manager;
        this.listener = l;
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object result) {
        this.onTokenRefreshed((JSONObject) result);
    }

    public void onTokenRefreshed(JSONObject jsonObject) {
        GameLogHelper.logEvent(RechargeRequestManager.TAG, "refreshTokenAndRetry-refreshToken-onReceiveValue");
        if (jsonObject == null) {
            this.listener.onNeedRelogin(this.activity);
        } else if (jsonObject.optInt("result", -2) == 0) {
            String token = jsonObject.optString("token", "");
            this.manager.sendAuthedRequest(this.activity, this.listener, token);
        } else {
            if (jsonObject.optBoolean("need_relogin", false)) {
                this.listener.onNeedRelogin(this.activity);
            } else {
                this.listener.onRechargeError(this.activity, 23, 0, jsonObject.toString());
            }

        }
    }
}
