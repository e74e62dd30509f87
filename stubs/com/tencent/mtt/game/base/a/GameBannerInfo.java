/* Stand-in for the H5 game SDK's game centre sign-in request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameBannerInfo {
    public String appId;
    public String qbId;
    public String guid;
    public String qua;
    public String channel;
    public String channelId;
    public String sig;
    public long timestamp;
    public String extInfo;
    public String appSig;
    public String appSigData;
    public String extraParams;
    public String clientInfo;
    public String tencentUin;
    public TokenInfo token;
    public TokenInfo tokenInfo;
}
