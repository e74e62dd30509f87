/*
 * Handles the JSON result of a token check and refresh for TokenCheckController. Result 0 with a
 * token copies the token into the user info. If the gift info also carries token data, it is
 * marked valid and reported through GameEventHelper.reportGift, with the controller as callback
 * and the sandbox flag taken from the start info. Any other result notifies the controller through
 * TokenCheckController.notifyTokenResult, as RET_NEED_RELOGIN or RET_FAILED according to
 * need_relogin, and records an error statistic.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.a.GameGiftInfo;
import com.tencent.mtt.game.base.d.GameEventHelper;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

import org.json.JSONObject;

class TokenCheckCallback implements ValueCallback {

    final TokenCheckController controller;
    final GameUserInfo userInfo;
    final GameGiftInfo loginData;
    final GameStartInfo startInfo;

    TokenCheckCallback(TokenCheckController controller, GameUserInfo userInfo, GameGiftInfo loginData, GameStartInfo startInfo) {
        this.controller = controller;
        this.userInfo = userInfo;
        this.loginData = loginData;
        this.startInfo = startInfo;
    }

    public void handleTokenResult(JSONObject json) {
        // A missing result key defaults to -2, which falls into the failure branch.
        int result = json.optInt("result", -2);
        if (result == 0) {
            userInfo.tencentToken = json.optString("token");
            // Three things must hold: a gift info, its token info and a non-empty token. Otherwise
            // even a successful check answers RET_NEED_RELOGIN.
            if (loginData != null && loginData.tokenInfo != null && !TextUtils.isEmpty(userInfo.tencentToken)) {
                loginData.valid = true;
                loginData.tokenInfo.token = userInfo.tencentToken;
                GameEventHelper.reportGift(loginData, GameUtils.isSandbox(startInfo), controller);
            } else {
                // The uin is passed as null when there is no gift info.
                TokenCheckController.notifyTokenResult(controller, loginData != null ? loginData.uin : null, GameResultCode.RET_NEED_RELOGIN, "Token Check And Refresh Failed, Need Relogin");
                GameStatEventInfo evt = GameStatEventInfo.createErrorStatEvent(11, 1200, 0, "Need Relogin", 4, (System.currentTimeMillis() - controller.startTime));
            }
        } else {
            // A missing need_relogin counts as false and gives RET_FAILED. Example: result 1,
            // need_relogin true and errorCode 5 give RET_NEED_RELOGIN with 5 in the statistic.
            boolean needReLogin = json.optBoolean("need_relogin", false);
            if (needReLogin) {
                TokenCheckController.notifyTokenResult(controller, loginData.uin, GameResultCode.RET_NEED_RELOGIN, "Token Check And Refresh Failed, Need Relogin");
                GameStatEventInfo evt = GameStatEventInfo.createErrorStatEvent(11, 1200, json.optInt("errorCode"), "Need Relogin", 4, (System.currentTimeMillis() - controller.startTime));
                GamePlayerStatistics.getInstance().statGameQuality(evt);
            } else {
                TokenCheckController.notifyTokenResult(controller, loginData.uin, GameResultCode.RET_FAILED, "Token Check And Refresh Failed, other error");
                // Unlike the relogin branch, this statistic is recorded with an empty message.
                GameStatEventInfo evt = GameStatEventInfo.createErrorStatEvent(11, 1200, json.optInt("errorCode"), "", 4, (System.currentTimeMillis() - controller.startTime));
                GamePlayerStatistics.getInstance().statGameQuality(evt);
            }
        }
    }

    @Override
    public void onReceiveValue(Object o) {
        handleTokenResult((JSONObject) o);
    }
}
