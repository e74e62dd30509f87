/* Stand-in for the H5 game SDK's server table (not served): release and test entries of each service. */
package com.tencent.mtt.game.base.d;

public class PayServerConfig {
    public static final String[] PAY_SERVERS = {"https://pay.example/", "https://pay.example/sandbox/"};
    public static final String[] gameCenterServers = {"https://game.example/wup", "https://game.example/wup-test"};
    public static final String[] openWebServers = {"https://game.example/openweb", "https://game.example/openweb-test"};
    public static final String[] circleServers = {"https://game.example/circle"};
}
