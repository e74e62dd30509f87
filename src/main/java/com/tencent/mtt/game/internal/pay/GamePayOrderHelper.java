/*
 * Creates a payment order for a recharge and starts the matching payment flow. recharge either
 * sends the order with no account, or finds the account by the order's sQBOpenid and fetches a
 * token through OrderTokenCallback. doRecharge then posts a createMidasOrder HTTPS request with
 * this object as its callback. onHttpsResponse flattens the server's iResult and stParam into a
 * result object for onRechargeCallback, which hands the pay URL or parameters to a new PayHelper.
 * An iResult of 19 instead refreshes the token once through RefreshTokenCallback, which resends
 * using the order fields saved by recharge.
 */
package com.tencent.mtt.game.internal.pay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameNetworkHelper;
import com.tencent.mtt.game.base.net.GameHttpsCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.base.net.GameHttpsResponse;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.login.UserInfoManager;
import com.tencent.mtt.game.internal.player.request.RequestDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePayOrderHelper implements GameHttpsCallback {

    /**
     * Account of the current order, or null for an order sent without a key; RefreshTokenCallback
     * writes the refreshed token into it before resending.
     */
    GameUserInfo userInfo;

    /**
     * Allows the refresh-and-retry on iResult 19. It is set for each new order with a key and
     * cleared when that retry fires or when there is no user.
     */
    private boolean retryable = true;
    private Context context;
    /**
     * Package-visible so RefreshTokenCallback can report failures; once it reports isDone,
     * onRechargeCallback drops any later reply.
     */
    PayCallback payCallback;
    private IGamePlayerDefaultServiceClient serviceClient;
    private GameStartInfo startInfo;
    /**
     * Saved by recharge together with orderJson and voucher so RefreshTokenCallback can rebuild
     * the same request after a token refresh; these three are set only on the keyed path.
     */
    RechargeInfo rechargeInfo;
    JSONObject orderJson;
    Voucher voucher;
    
    public GamePayOrderHelper(PayCallback PayCallback, Context context,
                              IGamePlayerDefaultServiceClient serviceClient, GameStartInfo startInfo) {
        this.context = context;
        this.payCallback = PayCallback;
        this.serviceClient = serviceClient;
        this.startInfo = startInfo;
    }

    /**
     * Starts the single automatic retry for iResult 19: it records a phase 1 stat, which
     * RefreshTokenCallback pairs with a phase 2 stat, then refreshes the token for the current
     * account.
     */
    private void refreshAndRetry() {
        GameLogHelper.logEvent("Game3rdPartyOrderHelper", "refreshAccountInfoAndRetry");

        GameStatEventInfo statEvent = new GameStatEventInfo();
        statEvent.eventType = 8;
        statEvent.eventResult = 4;
        statEvent.phase = 1;
        GamePlayerStatistics.getInstance().statGameQuality(statEvent);

        RefreshTokenCallback callback = new RefreshTokenCallback(this);
        // The refresh call takes "wx" for WeChat accounts and "qq" for every other account.
        String type = userInfo.isWXAccount() ? "wx" : "qq";
        serviceClient.refreshToken(type, userInfo.tencentUin, callback);
    }

    /**
     * Validates the account, then posts the order request; the reply arrives in onHttpsResponse or
     * onHttpsException. A null account is allowed and sends the order as "nologin". An account
     * that is not logged in or has an empty token is reported through onAuthInvalid with a 902
     * stat, and nothing is sent. Called by recharge, OrderTokenCallback and RefreshTokenCallback.
     */
    final void doRecharge(RechargeInfo rechargeInfo, GameUserInfo userInfo,
                    Voucher voucher,
                    JSONObject qbAccountJson) {
        if (userInfo == null) {
            // Without an account there is no token to refresh, so the iResult 19 retry is turned
            // off.
            this.retryable = false;
            this.userInfo = null;
        } else {
            GameLogHelper.logEvent("Game3rdPartyOrderHelper", "AccountInfo: "+ userInfo.tencentUin);

            this.userInfo = userInfo;
            if (this.userInfo == null || !this.userInfo.isLogined() || TextUtils.isEmpty(this.userInfo.tencentToken)) {
                GameLogHelper.logEvent("Game3rdPartyOrderHelper", "AccountInfo Invalid");
                if (payCallback != null) {
                    payCallback.onAuthInvalid();
                }

                GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(
                        8,
                        902, 
                        0,
                        "AccountInfo Invalid");
                GamePlayerStatistics.getInstance().statGameQuality(statEvent);
                return;
            }
        }

        try {
            GameLogHelper.logEvent("Game3rdPartyOrderHelper", "mDoMidasOrder allow retry: " + retryable);
            JSONObject proxy = MidasParams.build(rechargeInfo, userInfo, voucher, qbAccountJson, startInfo, serviceClient);
            GameLogHelper.logEvent("Game3rdPartyOrderHelper", "jsonproxy :" + proxy.toString());

            GameHttpsRequest request = new GameHttpsRequest();
            request.setServerUrl(GameUtils.getGamePayServer(startInfo));
            request.setFuncName("createMidasOrder");
            request.setCallback(this);
            request.setQbOpenId(userInfo != null ? userInfo.qbOpenId : "nologin");
            request.setRequestData(proxy);
            // Transport-level retry is off; the only resend is the token-refresh path for iResult
            // 19.
            request.setRetryEnabled(false);

            GameNetworkHelper.sendRequest(request);

            GameLogHelper.logEvent("Game3rdPartyOrderHelper", "wup - doRecharge " +
                    String.format("server:%s func:%s", request.getServerUrl(), request.getFuncName()));

        } catch (JSONException e) {
            // When building the parameters fails, nothing is sent and no callback is told, yet the
            // trigger stat below is still recorded.
            e.printStackTrace();
        }

        GameStatEventInfo statEvent = GameStatEventInfo.createTriggerStatEvent(8);
        GamePlayerStatistics.getInstance().statGameQuality(statEvent);
    }

    /**
     * Success starts a payment in a new PayHelper chosen by appType; any other result goes to
     * payCallback.onError with the result code and msg.
     */
    private void onRechargeCallback(String output) {
        if (payCallback != null && payCallback.isDone()) {
            return;
        }
        PayHelper payHelper = new PayHelper(payCallback, context, serviceClient, startInfo, userInfo);
        GameLogHelper.logEvent("Game3rdPartyOrderHelper", "QBPay.requestRechargeCallback:" + output);
        try {
            JSONObject jsonObj = new JSONObject(output);
            int result = jsonObj.getInt("result");
            if (result == GameResultCode.RET_SUCCESS) {
                int appType = jsonObj.getInt("appType");
                // appType -1 (no stParam), 0 and 1 go to Midas with account data. 2 and 3 go to
                // WeChat. 5 goes to Midas with skip true, so no account data is attached. Any
                // other appType starts no payment but still records the success stat.
                if (appType == -1 || appType == 0 || appType == 1) {
                	payHelper.requestMidasPay(jsonObj.getString("payUrl"),  appType != 5 ? false : true);
                } else if (appType == 2 || appType == 3) {
                	// payParam is passed as requestWxPay's prepayId and payUrl as its sign.
                	payHelper.requestWxPay(jsonObj.getString("payParam"), jsonObj.getString("payUrl"));
                } else if (appType == 5) {
                	payHelper.requestMidasPay(jsonObj.getString("payUrl"), appType != 5 ? false : true);
                }
                GameStatEventInfo statEvent = GameStatEventInfo.createSuccessStatEvent(8);
                statEvent.extraErrCode = jsonObj.optInt("sResult", 0);
                statEvent.expand = jsonObj.optString("msg", "");
                GamePlayerStatistics.getInstance().statGameQuality(statEvent);
            } else {
                GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(
                        8,
                        900,
                        jsonObj.optInt("sResult", 0),
                        jsonObj.optString("msg", ""));
                GamePlayerStatistics.getInstance().statGameQuality(statEvent);

                payCallback.onError(result, jsonObj.optString("msg", ""));
            }
        } catch (JSONException e) {
            // A missing field such as appType or payUrl lands here and is reported as error -1
            // with the parser's message.
            e.printStackTrace();
            GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(
                    8,
                    900, 0,
                    e.getMessage());
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);

            payCallback.onError(-1, e.getMessage());
        }
    }

    /**
     * Routes the transport failure through the same path as a server reply, with the HTTP response
     * code as result. Unless that code equals RET_SUCCESS it takes the error branch. If it does
     * equal it, the absent appType makes getInt throw, and the failure is reported as -1.
     */
    @Override
    public void onHttpsException(GameHttpsRequest request) {
        GameLogHelper.logEvent("Game3rdPartyOrderHelper", "GamePay.handleHttpsPostException");
        try {
            int httpsResponseCode = request.getResponseCode();
            String httpsResponseMessage = request.getErrorMessage();
            JSONObject callbackObj = new JSONObject();
            callbackObj.put("result", httpsResponseCode);
            callbackObj.put("msg", httpsResponseMessage);
            onRechargeCallback(callbackObj.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            if (payCallback != null) {
                payCallback.onError(-1, t.getMessage());
            }
        }
    }

    /**
     * Maps iResult as follows: 0 is success, 3 asks for a token refresh, 19 triggers one silent
     * refresh and resend, and any other value is a failure. For example, a first 19 clears
     * retryable and returns without notifying anyone. If the resend also gets 19, it is reported
     * as RET_FAILED with sResult 19.
     */
    @Override
    public void onHttpsResponse(GameHttpsRequest query, GameHttpsResponse callbackObj) {
        try {
            Object rspJson = callbackObj.get("rsp");
            String rspStr = rspJson.toString();
            GameLogHelper.logEvent("Game3rdPartyOrderHelper", "GamePay.handleResponse rsp=" + rspStr);

            JSONObject rspJsonRoot = new JSONObject(rspStr);
            JSONObject output = new JSONObject();
            int ret = rspJsonRoot.getInt("iResult");

            int result = GameResultCode.RET_FAILED;
            if (ret == 0) {
                result = GameResultCode.RET_SUCCESS;
            } else if (ret == 3) {
                result = GameResultCode.RET_NEED_REFRESH_TOKEN;
            } else if (ret == 19 && retryable) {
                retryable = false;
                //自动重试一次
                refreshAndRetry();
                return;
            }

            output.put("result", result);
            output.put("sResult", ret);
            output.put("msg", rspJsonRoot.getString("sErrMsg"));
            // Without stParam, or when iPlatType is -1 or absent, the pay URL comes from
            // sMdsPayUrl. Otherwise sUrl and sParam are used, each defaulting to an empty string.
            JSONObject param = rspJsonRoot.optJSONObject("stParam");
            if (param == null) {
                output.put("payUrl", rspJsonRoot.getString("sMdsPayUrl"));
                output.put("appType", -1);
            } else {
                int appType = param.optInt("iPlatType", -1);
                output.put("appType", appType);
                if (appType == -1) {
                    output.put("payUrl", rspJsonRoot.getString("sMdsPayUrl"));
                } else {
                    output.put("payUrl", param.optString("sUrl", ""));
                    output.put("payParam", param.optString("sParam", ""));
                }
            }
            onRechargeCallback(output.toString());
        } catch (Throwable t) {
            // Any failure here, including a missing rsp, iResult, sErrMsg or sMdsPayUrl, is
            // reported as error -1.
            t.printStackTrace();
            if (payCallback != null) {
                payCallback.onError(-1, t.getMessage());
            }

        }
    }

    /**
     * Entry point for one order; onRechargeStart fires before anything else. A null key sends the
     * order at once with no account. Otherwise the account is found by the order's sQBOpenid and a
     * fresh token is fetched before doRecharge runs. If no account is found, onAuthInvalid is
     * reported and nothing is sent.
     */
    public void recharge(RechargeInfo rechargeInfo, JSONObject account, Voucher voucher, String key, boolean useCache) {
        if (payCallback != null) {
            payCallback.onRechargeStart();
        }
        GameLogHelper.logEvent("Game3rdPartyOrderHelper", "recharge " + rechargeInfo);

        if (key == null) {
            doRecharge(rechargeInfo, null, voucher, account);
        } else {
            // account must be non-null on this path, since its sQBOpenid selects the user.
            String qbOpenid = account.optString("sQBOpenid");

            this.rechargeInfo = rechargeInfo;
            this.orderJson = account;
            this.voucher = voucher;
            // A new order re-arms the retry; the resend after a token refresh does not.
            this.retryable = true;

            GameUserInfo result = UserInfoManager.getInstance().getUserInfo(qbOpenid);
            if (result != null) {
                OrderTokenCallback callback = new OrderTokenCallback(this, result, rechargeInfo, voucher, account);
                serviceClient.getToken(result.getLoginTypeString(), result.tencentUin, callback);
                return;
            }

            if (payCallback != null) {
                payCallback.onAuthInvalid();
            }
        }
    }
    
	@Override
	public void onDispatchRequest(GameHttpsRequest request) {
        RequestDispatcher.dispatch(context, request, RequestDispatcher.getDefaultConfig());
	}
}
