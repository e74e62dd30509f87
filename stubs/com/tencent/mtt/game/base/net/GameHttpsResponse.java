/* Stand-in for the H5 game SDK's HTTPS answer (not served). */
package com.tencent.mtt.game.base.net;

public class GameHttpsResponse {
    public Object get(String name) { return null; }
}
