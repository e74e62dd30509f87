/*
 * Drives one recharge attempt for a product chosen from a session. requestToken asks the host for
 * a login token, TokenRefreshCallback hands it to sendAuthedRequest, and that method posts a
 * "recharge" HTTPS request whose reply RechargeHttpsListener handles. If the server rejects the
 * token, refreshTokenAndRetry asks the host for a new one and re-enters the same path. The
 * retrying flag is reset by requestToken, set by refreshTokenAndRetry and read by
 * RechargeHttpsListener, which limits each attempt to one refresh. The host supplies tokens, app
 * ids, the pay page and Midas parameters, and the listener receives the outcomes.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameEventHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameNetworkHelper;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.pay.MidasParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequestManager {
    static String TAG = "RechargeRequestManager";
    /**
     * The product id of the chosen item; it stays empty when no session is given.
     */
    private String gradeId = "";
    RechargeHost host;
    boolean retrying;
    GameUserInfo userInfo;
    private GameStartInfo startInfo;

    /**
     * A null session leaves userInfo null, so requestToken then fails with error type 12.
     * itemIndex selects which product id is sent as sGradeId.
     */
    public RechargeRequestManager(RechargeHost host, RechargeSession session, int itemIndex) {
        this.host = host;
        if (session != null) {
            this.userInfo = session.getUserInfo();
            this.startInfo = session.getStartInfo();
            this.gradeId = session.getProductIdAt(itemIndex);
        }
    }

    public void requestToken(Activity activity, final RechargeListener l) {
        // The flag is reset first so that a new attempt gets its own token refresh, even if an
        // earlier attempt ended while retrying.
        this.retrying = false;

        // With no listener there is nowhere to report, so the call does nothing.
        if (l == null) {
            return;
        } else if (this.host == null) {
            l.onRechargeError(activity, 13, 0, "");
            return;
        } else if (this.userInfo == null) {
            l.onRechargeError(activity, 12, 0, "");
            return;
        } else {
            String id = this.userInfo.getLoginTypeString();
            String uin = this.userInfo.tencentUin;
            GameLogHelper.logEvent(TAG, "sendRequest-getToken : " + id + "|" + (uin != null ? uin : ""));
            // The reply arrives later in TokenRefreshCallback, which continues with
            // sendAuthedRequest.
            this.host.fetchToken(id, this.userInfo.tencentUin, new TokenRefreshCallback(this, l, activity));
        }
    }

    void sendAuthedRequest(final Activity activity, RechargeListener l, final String token) {
        GameLogHelper.logEvent(TAG, "sendRequestWithAuth : " + (TextUtils.isEmpty(token) ? "no token" : "token present"));
        // An empty token, for example from a host reply with no "token" field, leads to relogin
        // instead of a request.
        if (TextUtils.isEmpty(token)) {
            l.onNeedRelogin(activity);
            return;
        }

        // The listener keeps the token so that a successful reply can pass it to the pay page.
        RechargeHttpsListener listener = new RechargeHttpsListener(this, l, activity, token);
        GameHttpsRequest request = new GameHttpsRequest();
        request.setServerName(GameUtils.getGamePayServer(this.startInfo));
        request.setFuncName("recharge");
        request.setListener(listener);
        request.setUserId(userInfo.qbId);
        request.setType((byte) 1);
        try {
            JSONObject body = this.buildRechargeBody(token);
            request.setBody(body);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be built, error type 11 is reported and nothing is sent.
            l.onRechargeError(activity, 11, 0, e.getMessage());
            return;
        }

        request.setTag(userInfo.qbId);
        // Retry is switched off for this request; recovery from a rejected token goes through
        // refreshTokenAndRetry.
        request.setRetry(false);
        GameNetworkHelper.sendRequest(request);
        GameLogHelper.logEvent(TAG, "sendRequestWithAuth-send");
    }

    /**
     * Builds an envelope of obj, func and data, where obj and func match the request's server and
     * function names. data carries the user ids, the token (in stTokenInfo and again as sOpenkey
     * in stMidasParams), the channel, the profile, the grade id and the host's Midas values.
     * userInfo, startInfo and host must all be non-null. lReqTime is the build time in epoch
     * milliseconds.
     */
    private JSONObject buildRechargeBody(String token) throws JSONException {
        int loginType = this.userInfo.getMainTokenType();
        JSONObject data = new JSONObject();
        data.put("obj", GameUtils.getGamePayServer(this.startInfo));
        data.put("func", "recharge");
        JSONObject params = new JSONObject();
        params.put("sAppid", "9999999999");
        params.put("sURL", "https://open.example");
        params.put("sGameAppid", this.startInfo.gameId);
        params.put("sQBID", this.userInfo.qbId);
        params.put("sID", this.userInfo.tencentUin);
        JSONArray array = new JSONArray();
        array.put(0);
        array.put(1);
        params.put("vPrivilege", array);
        params.put("iComeFrom", 0);
        JSONObject tokenInfo = new JSONObject();
        tokenInfo.put("iTokenType", GameEventHelper.getEventCode(loginType));
        tokenInfo.put("sToken", token);
        tokenInfo.put("sAppID", this.host.getAppId(this.userInfo.getLoginTypeString()));
        params.put("stTokenInfo", tokenInfo);
        String ch = this.startInfo.ch;
        // A null channel is sent as an empty string, so sChannel is always present.
        ch = ch == null ? "" : ch;
        params.put("sChannel", ch);
        params.put("sNickName", this.userInfo.nickName);
        params.put("sAvatarUrl", this.userInfo.avatarUrl);
        params.put("sGradeId", this.gradeId);
        MidasParams.MidasParamsResult result = host.getMidasParams(userInfo);
        params.put("sMdsAppid", result.mdsAppId);
        JSONObject midasParams = new JSONObject();
        midasParams.put("sOpenid", this.userInfo.tencentUin);
        midasParams.put("sOpenkey", token);
        midasParams.put("sPayToken", result.payToken);
        midasParams.put("sPf", result.pf);
        midasParams.put("sPfkey", result.pfKey);
        midasParams.put("iIdType", GameEventHelper.getRetCode(this.userInfo.type));
        params.put("stMidasParams", midasParams);
        params.put("lReqTime", System.currentTimeMillis());
        data.put("data", params);
        return data;
    }

    /**
     * Called by RechargeHttpsListener after a token rejection. It marks retrying before asking the
     * host, so the reply to the refreshed request knows that another rejection must end in
     * relogin.
     */
    void refreshTokenAndRetry(Activity activity, RechargeListener l) {
        GameLogHelper.logEvent(TAG, "refreshTokenAndRetry");
        if (l == null) {
            return;
        } else {
            this.retrying = true;
            if (this.userInfo != null && this.host != null) {
                String id = this.userInfo.getLoginTypeString();
                GameLogHelper.logEvent(TAG, "refreshTokenAndRetry-refreshToken : " + id + "|" + (this.userInfo.tencentUin == null ? "" : this.userInfo.tencentUin));
                this.host.refreshToken(id, this.userInfo.tencentUin, new TokenRefreshCallback(this, l, activity));
            } else {
                // Without user info or a host there is no way to refresh, so relogin is the only
                // outcome.
                l.onNeedRelogin(activity);
            }
        }
    }

    /**
     * fetchToken and refreshToken reply through ValueCallback with a JSONObject that
     * TokenRefreshCallback reads (result, token, need_relogin). openPayPage replies with one that
     * RechargeResultCallback reads (result).
     */
    public interface RechargeHost {
        void fetchToken(String loginType, String uin, ValueCallback callback);

        void refreshToken(String loginType, String uin, ValueCallback callback);

        String getAppId(String loginType);

        void openPayPage(Activity activity, String token, String payUrl, ValueCallback callback);

        MidasParams.MidasParamsResult getMidasParams(GameUserInfo userInfo);
    }

    /**
     * errorType numbers tell apart the step that failed. errorCode and errorMsg carry server or
     * transport details when there are any, and zero or empty otherwise.
     */
    public interface RechargeListener {
        void onPayStart(Activity activity);

        void onRechargeSuccess(Activity activity);

        void onRechargeCancel(Activity activity);

        void onRechargeError(Activity activity, int errorType, int errorCode, String errorMsg);

        void onNeedRelogin(Activity activity);
    }
}
