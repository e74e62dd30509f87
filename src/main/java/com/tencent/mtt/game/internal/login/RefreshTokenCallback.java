/*
 * Handles the answer to a token refresh made for a QbIdTaskListener's controller. On success it
 * stores the new token and requests the QB id again. When the answer asks for a relogin it
 * restarts the login with a forced relogin. Any other answer reports a login failure; a null
 * answer is ignored.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

import org.json.JSONObject;

class RefreshTokenCallback implements ValueCallback<JSONObject> {
    final QbIdTaskListener listener;

    RefreshTokenCallback(QbIdTaskListener qbIdTaskListener) {
        this.listener = qbIdTaskListener;
    }

    public void handleRefreshResult(JSONObject jSONObject) {
        if (jSONObject != null) {
            // The response carries the new token, so only its result code is logged
            GameLogHelper.logEvent("GameLoginController", "refreshToken result:" + jSONObject.optInt("result", -2));
            // A missing "result" defaults to -2, so the answer is treated as not successful.
            int optInt = jSONObject.optInt("result", -2);
            if (optInt == 0) {
                this.listener.controller.userInfo.tencentToken = jSONObject.optString("token");
                this.listener.controller.requestQBId();
            } else if (jSONObject.optBoolean("need_relogin", false)) {
                this.listener.controller.shouldForceRelogin = true;
                this.listener.controller.startLogin();
            } else {
                this.listener.controller.onLoginResult(this.listener.controller.userInfo.tencentUin, -7643131, null);
                // The failure message includes the answer's "errorCode", which reads as 0 when
                // absent.
                this.listener.controller.callbackLoginResult(GameResultCode.RET_FAILED, "token refresh not succ:" + jSONObject.optInt("errorCode"), -7643131);
            }
        }
    }

    @Override
    public void onReceiveValue(JSONObject jSONObject) {
        handleRefreshResult(jSONObject);
    }
}
