/* Stand-in for the H5 game SDK's HTTPS request (not served): holds a request that is never sent. */
package com.tencent.mtt.game.base.net;

import org.json.JSONObject;

public class GameHttpsRequest {
    private String serverUrl;
    private String funcName;

    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
    public void setServerName(String serverName) { this.serverUrl = serverName; }
    public String getServerUrl() { return serverUrl; }
    public void setFuncName(String funcName) { this.funcName = funcName; }
    public String getFuncName() { return funcName; }
    public void setCallback(GameHttpsCallback callback) {}
    public void setListener(GameHttpsCallback listener) {}
    public void setQbOpenId(String qbOpenId) {}
    public void setUserId(String userId) {}
    public void setTag(String tag) {}
    public void setType(byte type) {}
    public void setRequestData(JSONObject data) {}
    public void setBody(JSONObject body) {}
    public void setRetryEnabled(boolean retry) {}
    public void setRetry(boolean retry) {}
    public int getResponseCode() { return -1; }
    public int getErrorCode() { return -1; }
    public String getErrorMessage() { return "not sent"; }
    public String getErrorMsg() { return "not sent"; }
}
