/* Stand-in for the H5 game SDK's account token (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class TokenInfo {
    public String appId;
    public String openId;
    public String token;
    public String accessToken;
    public int type;
    public int tokenType;
}
