/*
 * Receives the JSON answer to a token refresh started by GameLoginGameCenterController. On success
 * it resends the game-center login with the new token; otherwise it finishes the login as needing
 * a relogin. In both cases it then records a quality statistic for the refresh step.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;

import org.json.JSONObject;

class GameCenterRefreshCallback implements ValueCallback<JSONObject> {
    final GameLoginGameCenterController controller;

    GameCenterRefreshCallback(GameLoginGameCenterController gameLoginGameCenterController) {
        this.controller = gameLoginGameCenterController;
    }

    public void handleRefreshResult(JSONObject jSONObject) {
        // A missing "result" defaults to -2, so an answer without it counts as a failure.
        if (jSONObject.optInt("result", -2) == 0) {
            this.controller.userInfo.tencentToken = jSONObject.optString("token");
            // Setting isRelogin before resending means a second token-check error ends the login
            // instead of refreshing again, so each login makes at most one refresh.
            this.controller.isRelogin = true;
            this.controller.loginGameCenter();
        } else {
            this.controller.onLoginFinish(new LoginData.LoginResult(GameResultCode.RET_NEED_RELOGIN, "Token Check And Refresh Failed, Need Relogin"));
            GameStatEventInfo createErrorStatEvent = GameStatEventInfo.createErrorStatEvent(3, 407, this.controller.isRelogin ? 4 : 3, System.currentTimeMillis() - this.controller.startTime);
            createErrorStatEvent.loginType = this.controller.userInfo.isWXAccount() ? 1 : 0;
            GamePlayerStatistics.getInstance().statGameQuality(createErrorStatEvent, this.controller.loginRequestData.appId);
        }
        // Sent on success and failure alike; phase 2 pairs with the phase 1 event sent before the
        // refresh, and a missing "errorCode" reads as 0.
        GameStatEventInfo gameStatEventInfo = new GameStatEventInfo();
        gameStatEventInfo.eventType = 3;
        gameStatEventInfo.eventResult = 4;
        gameStatEventInfo.phase = 2;
        gameStatEventInfo.extraErrCode = jSONObject.optInt("errorCode");
        gameStatEventInfo.loginType = this.controller.userInfo.isWXAccount() ? 1 : 0;
        GamePlayerStatistics.getInstance().statGameQuality(gameStatEventInfo, this.controller.loginRequestData.appId);
    }

    @Override
    public void onReceiveValue(JSONObject jSONObject) {
        handleRefreshResult(jSONObject);
    }
}
