/*
 * Receives the reply to the qbId request sent by GameLoginController.requestQBId. A non-null reply
 * stores the qbId, records a success statistic and moves on to loginGameCenter. A null reply, an
 * unavailable service or a failed task ends the login with code -7643130 through onLoginResult and
 * callbackLoginResult, plus an error statistic. A 401 or 402 response error triggers one token
 * refresh through the service client, guarded by the controller's refreshTried flag, and the
 * refresh result goes to RefreshTokenCallback.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.a.GameSessionInfo;
import com.tencent.mtt.game.base.data.QbIdResponse;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;

class QbIdTaskListener implements GameLoadCallback<GameSessionInfo, QbIdResponse> {

    final GameLoginController controller;

    QbIdTaskListener(GameLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onWUPTaskSuccess(GameSessionInfo sessionInfo, QbIdResponse wupResp) {
        // A success callback with no response body is treated as a failure, with the same code as
        // the other failures.
        if (wupResp == null) {
            controller.onLoginResult(controller.userInfo.tencentUin, -7643130, null);
            controller.callbackLoginResult(GameResultCode.RET_FAILED, "wup resp is null", -7643130);
            long costTime = System.currentTimeMillis() - controller.startTime;
            GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(2, 303, -7643130,
                    "wup resp is null uin:" + controller.userInfo.tencentUin, 1, costTime);
            statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1:0;
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);
        } else {
            GameLogHelper.logEvent("GameLoginController", "doGetQBId.onWUPTaskSuccess qbid:" + wupResp.qbId);
            // Written into the controller's shared userInfo, which loginGameCenter then hands to
            // the game center controller.
            controller.userInfo.qbId = wupResp.qbId;
            long costTime = System.currentTimeMillis() - controller.startTime;
            GameStatEventInfo statEvent = GameStatEventInfo.createSuccessStatEvent(2, "uin:" + controller.userInfo.tencentUin,
                    1, costTime);
            statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1:0;
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);
            controller.loginGameCenter();
        }
    }

    @Override
    public void onWUPResponseError(GameSessionInfo sessionInfo, int iCode, String sMessage) {
        // 需要重新登录
        // qbid failed.
        if ( (iCode == 402 || iCode == 401) && !controller.refreshTried) {
            controller.refreshTried = true;
            // The login type string and uin come from userInfo, so the cache or the login response
            // must already have filled them.
            controller.serviceClient.refreshToken(controller.userInfo.getLoginTypeString(), controller.userInfo.tencentUin,
                    new RefreshTokenCallback(this));
        } else {
            controller.onLoginResult(controller.userInfo.tencentUin, -7643130, null);
            controller.callbackLoginResult(GameResultCode.RET_FAILED, "wup resp not succ:" + iCode, -7643130);
        }
        // The error statistic is recorded on both branches, including the one where a refresh has
        // just been started.
        long costTime = System.currentTimeMillis() - controller.startTime;
        GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(2, 303, -7643130,
                "wup resp icode:" + iCode + " uin:" + controller.userInfo.tencentUin, 1, costTime);
        statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1:0;
        GamePlayerStatistics.getInstance().statGameQuality(statEvent);
    }

    @Override
    public void onServiceUnavailable(GameSessionInfo sessionInfo) {
        GameLogHelper.logEvent("GameLoginController", "doGetQBId.onWUPTaskFail");
        // An unavailable service ends the login at once, with no refresh attempt.
        controller.onLoginResult(controller.userInfo.tencentUin, -7643130, null);
        controller.callbackLoginResult(GameResultCode.RET_FAILED, "serv not available", -7643130);
        long costTime = System.currentTimeMillis() - controller.startTime;
        GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(2, 303, -7643130,
                "serv not available uin:" + controller.userInfo.tencentUin, 1, costTime);
        statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1:0;
        GamePlayerStatistics.getInstance().statGameQuality(statEvent);
    }

    @Override
    public void onWUPTaskFail(GameSessionInfo sessionInfo, int code, String msg) {
        // failed
        GameLogHelper.logEvent("GameLoginController", "doGetQBId.onWUPTaskFail");
        // Task failures are not retried; the incoming code and msg are only received, and the
        // fixed -7643130 is reported.
        controller.onLoginResult(controller.userInfo.tencentUin, -7643130, null);
        controller.callbackLoginResult(GameResultCode.RET_FAILED, "wup failed", -7643130);
        long costTime = System.currentTimeMillis() - controller.startTime;
        GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(2, 303, -7643130,
                "wup fail  uin:" + controller.userInfo.tencentUin, 1, costTime);
        statEvent.loginType = controller.loginRequestData.loginType.equals("wx") ? 1:0;
        GamePlayerStatistics.getInstance().statGameQuality(statEvent);
    }
}
