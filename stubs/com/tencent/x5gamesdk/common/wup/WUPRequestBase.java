/* Stand-in for the X5 game SDK's WUP request (not served): takes the request's parts; it is never sent. */
package com.tencent.x5gamesdk.common.wup;

public class WUPRequestBase {
    public WUPRequestBase() {
    }

    public WUPRequestBase(String serverName, String funcName) {
    }

    public void setServerName(String serverName) {}
    public void setFuncName(String funcName) {}
    public void setClassLoader(ClassLoader classLoader) {}
    public void setNeedEncrypt(boolean needEncrypt) {}
    public void setRequestCallback(WUPRequestCallback callback) {}
    public void put(String name, Object value) {}
    public int getErrorCode() { return -1; }
    public String getFailedReason() { return "not sent"; }
}
