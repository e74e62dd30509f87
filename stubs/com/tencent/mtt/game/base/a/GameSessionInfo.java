/* Stand-in for the H5 game SDK's account id request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameSessionInfo {
    public String userId;
    public String uin;
    public String loginType;
    public TokenInfo token;
    public TokenInfo tokenInfo;
}
