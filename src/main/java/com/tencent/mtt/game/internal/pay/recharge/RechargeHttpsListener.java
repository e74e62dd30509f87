/*
 * Receives the result of the recharge HTTPS request sent by
 * RechargeRequestManager.sendAuthedRequest and turns it into a RechargeListener call. A parsed
 * response with iResult 0, a pay URL and an app id under stMdsInfo opens the pay page through the
 * manager's host. A RechargeResultCallback wrapping this object receives that page's final result.
 * iResult 119 or 11 triggers a token refresh, and the manager's retrying flag decides whether a
 * repeat rejection ends in relogin instead. Each other failure reports onRechargeError with its
 * own error type number.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.net.GameHttpsCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.base.net.GameHttpsResponse;
import com.tencent.mtt.game.internal.player.request.RequestDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeHttpsListener implements GameHttpsCallback {
    final RechargeRequestManager manager;
    final RechargeRequestManager.RechargeListener listener;
    final Activity activity;
    /**
     * The token the request was sent with; it is passed on to openPayPage so the pay page gets the
     * same credential.
     */
    final String token;

    RechargeHttpsListener(RechargeRequestManager manager, RechargeRequestManager.RechargeListener l, Activity activity, String result) {
        this.manager = manager;
        this.listener = l;
        this.activity = activity;
        this.token = result;
    }

    @Override
    public void handleHttpsTask(GameHttpsRequest task) {
        RequestDispatcher.dispatch(this.activity, task, RequestDispatcher.getDefaultConfig());
    }

    @Override
    public void onHttpsTaskFailed(GameHttpsRequest task) {
        // A transport-level failure passes on the request's own error code and message.
        this.listener.onRechargeError(this.activity, 14, task.getErrorCode(), task.getErrorMsg());
    }

    @Override
    public void onHttpsTaskSuccess(GameHttpsRequest task, GameHttpsResponse result) {
        GameLogHelper.logEvent(RechargeRequestManager.TAG, "sendRequestWithAuth-send-onHttpsTaskSuccess");
        if (task != null && result != null) {
            // The payload is re-parsed from the string form of the "rsp" entry, so it may arrive
            // either as a JSONObject or as a JSON string.
            Object rsp = result.get("rsp");
            if (rsp == null) {
                this.listener.onRechargeError(this.activity, 16, 0, "");
            } else {
                try {
                    JSONObject json = new JSONObject(rsp.toString());
                    // getInt throws JSONException when iResult is missing or not numeric, which
                    // lands in the catch below as error type 17.
                    int ret = json.getInt("iResult");
                    if (ret == 0) {
                        String url = json.optString("sMdsPayUrl", "");
                        JSONObject mdsObj = json.optJSONObject("stMdsInfo");
                        // A missing stMdsInfo object gives an empty app id, and so error type 20,
                        // rather than a NullPointerException.
                        String appId = mdsObj != null ? mdsObj.optString("sMdsAppId", "") : "";
                        if (TextUtils.isEmpty(url)) {
                            this.listener.onRechargeError(this.activity, 19, 0, "");
                        } else if (TextUtils.isEmpty(appId)) {
                            this.listener.onRechargeError(this.activity, 20, 0, "");
                        } else {
                            // onPayStart is reported before the page opens, so the listener sees a
                            // start even if the page later fails.
                            this.listener.onPayStart(this.activity);
                            this.manager.host.openPayPage(this.activity, this.token, url, new RechargeResultCallback(this));
                        }
                    } else if (ret != 119 && ret != 11) {
                        this.listener.onRechargeError(this.activity, 18, ret, json.optString("sErrMsg", ""));
                    } else if (this.manager.retrying) {
                        // token rejected again after a refresh
                        this.listener.onNeedRelogin(this.activity);
                    } else {
                        // On the first rejection the token is refreshed. refreshTokenAndRetry sets
                        // retrying, so a second rejection goes to relogin instead of looping.
                        this.manager.refreshTokenAndRetry(this.activity, this.listener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.listener.onRechargeError(this.activity, 17, 0, e.getMessage());
                }

            }
        } else {
            this.listener.onRechargeError(this.activity, 15, 0, "");
        }
    }
}
