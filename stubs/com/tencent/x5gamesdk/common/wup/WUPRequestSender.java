/* Stand-in for the X5 game SDK's WUP sender (not served): there is no WUP server, so requests end unanswered. */
package com.tencent.x5gamesdk.common.wup;

public class WUPRequestSender {
    public static void send(WUPRequestBase request) {
    }
}
