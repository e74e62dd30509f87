/* Stand-in for the H5 game SDK's game description request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameRequest {
    public int type;
    public int fromType;
    public String gameId;
    public String appId;
    public String qbId;
    public String qua;
}
