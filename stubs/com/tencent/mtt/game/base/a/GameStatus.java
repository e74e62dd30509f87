/* Stand-in for the H5 game SDK's game resource request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameStatus {
    public String appId;
    public String resVersion;
    public String qua;
}
