/* Stand-in for the H5 game SDK's ad request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameAdPayload {
    public int adType;
    public String appId;
    public String gameId;
    public String placeId;
    public String extInfo;
    public long expireTimeMillis;
}
