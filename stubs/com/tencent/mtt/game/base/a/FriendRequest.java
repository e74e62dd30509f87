/* Stand-in for the H5 game SDK's friend list request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class FriendRequest {
    public String appId;
    public String qbId;
    public String openId;
    public String qbOpenId;
    public String qbOpenKey;
    public String extInfo;
    public String signature;
    public TokenInfo token;
}
