/* Stand-in for the X5 game SDK's HTTP request (not served): takes a download's request; it is never sent here. */
package com.tencent.x5gamesdk.common.network;

public class HttpRequest {
    public static HttpRequest create() { return new HttpRequest(); }

    public void setRequestType(byte type) {}
    public void setUrl(String url) {}
}
