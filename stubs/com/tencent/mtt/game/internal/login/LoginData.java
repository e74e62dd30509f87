/* Stand-in for the H5 game SDK's sign-in data (not served): a sign-in request of a game and its result. */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.export.GameStartInfo;

import org.json.JSONObject;

class LoginData {
    static class LoginRequestData {
        String appId;
        String appSig;
        String appSigData;
        String extraParams;
        String loginType = "";
        String uin;
        boolean fromCache;
        GameStartInfo startInfo;

        LoginRequestData() {
        }

        /** Reads the request a game sends, keyed by these field names. */
        LoginRequestData(JSONObject json) {
            appId = json.optString("appId");
            appSig = json.optString("appSig");
            appSigData = json.optString("appSigData");
            extraParams = json.optString("extraParams");
            loginType = json.optString("loginType");
            uin = json.optString("uin");
        }
    }

    static class LoginResult {
        int resultCode;
        String message;
        String qbOpenId;
        String qbOpenKey;
        String nickName;
        String avatarUrl;
        String refreshToken;
        long expireTime;
        String qbId;
        String appId;
        String extraInfo;
        String uin;

        LoginResult(int resultCode, String message) {
            this.resultCode = resultCode;
            this.message = message;
        }

        LoginResult(int resultCode, String message, String qbOpenId, String nickName, String avatarUrl, String qbOpenKey,
                    String refreshToken, long expireTime, String qbId, String appId, String extraInfo) {
            this(resultCode, message);
            this.qbOpenId = qbOpenId;
            this.nickName = nickName;
            this.avatarUrl = avatarUrl;
            this.qbOpenKey = qbOpenKey;
            this.refreshToken = refreshToken;
            this.expireTime = expireTime;
            this.qbId = qbId;
            this.appId = appId;
            this.extraInfo = extraInfo;
        }
    }
}
