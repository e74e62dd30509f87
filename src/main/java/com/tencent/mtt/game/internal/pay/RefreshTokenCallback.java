/*
 * Finishes the single automatic token refresh that GamePayOrderHelper starts for iResult 19,
 * either resending the saved order or reporting the failure.
 */
package com.tencent.mtt.game.internal.pay;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;

import org.json.JSONObject;

class RefreshTokenCallback implements ValueCallback {

    final GamePayOrderHelper orderHelper;

    RefreshTokenCallback(GamePayOrderHelper orderHelper) {
        this.orderHelper = orderHelper;
    }

    @Override
    public void  onReceiveValue(Object value) {
        onRefreshTokenResult((JSONObject) value);
    }

    /**
     * A result of 0 stores the new token on the helper's account and resends through doRecharge;
     * retryable is already false, so another 19 will not loop. A set need_relogin flag reports
     * onAuthInvalid with a 902 stat. Otherwise onError gets the raw result code; for example
     * {"result":5} gives onError(5, ...) and a 900 stat. A missing result counts as -2.
     */
    public void onRefreshTokenResult(JSONObject result) {
        GameLogHelper.logEvent("Game3rdPartyOrderHelper", "refreshToken value" + result.optInt("result", -2));
        int errorCode = result.optInt("result", -2);
        if (errorCode == 0) {//SUCC
            orderHelper.userInfo.tencentToken = result.optString("token");
            orderHelper.doRecharge(orderHelper.rechargeInfo, orderHelper.userInfo,
                    orderHelper.voucher, orderHelper.orderJson);
        } else {
            String errMsg;
            int errCode;
            if (result.optBoolean("need_relogin", false)) {
                errCode = 902;
                errMsg = "onRefreshToken fail INVALIDATE";
                GameLogHelper.logEvent("Game3rdPartyOrderHelper", "onRefreshToken fail INVALIDATE");
                if (orderHelper.payCallback != null) {
                    orderHelper.payCallback.onAuthInvalid();
                }
            } else {//OTHER_ERROR
                errCode = 900;
                errMsg = "onRefreshToken fail OTHER ERROR";
                GameLogHelper.logEvent("Game3rdPartyOrderHelper", "onRefreshToken fail OTHER ERROR");
                if (orderHelper.payCallback != null) {
                    orderHelper.payCallback.onError(errorCode, "onRefreshToken fail OTHER ERROR");
                }
            }
            GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(
                    8,
                    errCode,
                    result.optInt("errorCode"),
                    errMsg);
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);
        }
        // Recorded for every outcome as phase 2 with the result code, pairing with the phase 1
        // stat written before the refresh.
        GameStatEventInfo statEvent = new GameStatEventInfo();
        statEvent.eventType = 8;
        statEvent.eventResult = 4;
        statEvent.phase = 2;
        statEvent.extraErrCode = errorCode;
        GamePlayerStatistics.getInstance().statGameQuality(statEvent);
    }
}
