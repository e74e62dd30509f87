/*
 * Handles the JSON result of the service client's full login for GameLoginController. On success
 * it copies the account fields into the controller's userInfo. It then goes to requestQBId when no
 * qbid came back, or else records a success statistic and calls loginGameCenter. On cancel or any
 * other result, it reports the failure to the controller, the result listener and the quality
 * statistics.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;

import org.json.JSONObject;

class LoginResponseCallback implements ValueCallback {

    final GameLoginController controller;

    LoginResponseCallback(GameLoginController controller) {
        this.controller = controller;
    }

    public void onLoginResponse(JSONObject json) {
        // Shown again for every outcome, since loginWithCache hid it before the full login
        // started.
        controller.showLoading();
        GameLogHelper.logEvent("GameLoginController", "doLogin.onReceiveValue: result:" + json.optInt("result", GameResultCode.RET_FAILED));
        int result = json.optInt("result", GameResultCode.RET_FAILED);
        // A missing result key counts as RET_FAILED and lands in the failure branch.
        if (result == GameResultCode.RET_SUCCESS) {
            // login success
            controller.userInfo.type = json.optInt("accountType", -1);
            // accountType is used when present and non-negative; otherwise loginType is used,
            // defaulting to 0. Example: accountType -1 with loginType 2 gives type 2.
            if (controller.userInfo.type < 0) {
                controller.userInfo.type = json.optInt("loginType", 0);
            }
            controller.userInfo.tencentUin = json.optString("uin");
            controller.userInfo.tencentToken = json.optString("token");
            controller.userInfo.avatarUrl = json.optString("avatar");
            controller.userInfo.nickName = GameUtils.normalize(json.optString("nickName"));
            // The empty default sends a response with no qbid to requestQBId.
            controller.userInfo.qbId = json.optString("qbid", "");
            if (TextUtils.isEmpty(controller.userInfo.qbId)) {
                controller.requestQBId();
            } else {
                long costTime = System.currentTimeMillis() - controller.startTime;
                GameStatEventInfo statEvent = GameStatEventInfo.createSuccessStatEvent(2, "uin:" + controller.userInfo.tencentUin,
                        1, costTime);
                statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
                GamePlayerStatistics.getInstance().statGameQuality(statEvent);
                controller.loginGameCenter();
            }

        } else if (result == GameResultCode.RET_CANCEL) {
            // Cancel
            controller.onLoginResult(controller.userInfo.tencentUin, -7643123, null);
            // A cancel from the service reaches the listener as RET_FAILED with the message
            // "cancel", not as RET_CANCEL.
            controller.callbackLoginResult(GameResultCode.RET_FAILED, "cancel", -7643123);
            long costTime = System.currentTimeMillis() - controller.startTime;
            GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(2, 0, -7643123,
                    "Canceled uin:" + json.optString("uin"), 1, costTime);
            statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);
        } else {
            // failed
            int errCode = json.optInt("errorCode", -7643122);
            controller.onLoginResult(controller.userInfo.tencentUin, errCode, null);
            controller.callbackLoginResult(GameResultCode.RET_FAILED, json.optString("msg", ""), errCode);
            long costTime = System.currentTimeMillis() - controller.startTime;
            GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(2, 300, errCode,
                    json.optString("msg") + " uin:" + json.optString("uin"), 1, costTime);
            statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);
        }
    }

    @Override
    public void onReceiveValue(Object o) {
        onLoginResponse((JSONObject) o);
    }
}
