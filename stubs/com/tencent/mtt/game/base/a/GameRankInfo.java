/* Stand-in for the H5 game SDK's pay rebate request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameRankInfo {
    public String appId;
    public String gameId;
    public String qbId;
}
