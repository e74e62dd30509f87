/*
 * Carries one keyed order's data across the asynchronous token fetch started by
 * GamePayOrderHelper.recharge, then resumes the order by calling doRecharge.
 */
package com.tencent.mtt.game.internal.pay;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

import org.json.JSONObject;

class OrderTokenCallback implements ValueCallback {

    final GamePayOrderHelper orderHelper;
    final GameUserInfo userInfo;
    final RechargeInfo rechargeInfo;
    final Voucher voucher;
    final JSONObject orderJson;

    OrderTokenCallback(GamePayOrderHelper orderHelper,
                       GameUserInfo userInfo,
                       RechargeInfo rechargeInfo,
                       Voucher voucher,
                       JSONObject orderJson) {
        this.orderHelper = orderHelper;
        this.userInfo = userInfo;
        this.rechargeInfo = rechargeInfo;
        this.voucher = voucher;
        this.orderJson = orderJson;
    }

    /**
     * Writes the token into the account captured at recharge time. A missing token becomes an
     * empty string, which doRecharge rejects as invalid auth without sending the order.
     */
    public void onTokenReceived(JSONObject data) {
        GameLogHelper.logEvent("Game3rdPartyOrderHelper","get token");
        userInfo.tencentToken = data.optString("token");
        orderHelper.doRecharge(rechargeInfo, userInfo, voucher, orderJson);
    }

    @Override
    public void onReceiveValue(Object value) {
        onTokenReceived((JSONObject) value);
    }
}
