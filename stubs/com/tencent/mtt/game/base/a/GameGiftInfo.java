/* Stand-in for the H5 game SDK's token refresh request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameGiftInfo {
    public String appId;
    public String qbId;
    public String uin;
    public String guid;
    public String qua;
    public String channel;
    public String sig;
    public String extInfo;
    public boolean valid;
    public TokenInfo token;
    public TokenInfo tokenInfo;
}
