/* Stand-in for the H5 game SDK's user info (not served): the signed-in account of a game; none is signed in here. */
package com.tencent.mtt.game.export.utils.info;

public class GameUserInfo {
    public String qbId;
    public String qbOpenId;
    public String tencentUin;
    public String tencentToken;
    public String nickName;
    public String avatarUrl;
    public int type;
    public int valid;

    public String getLoginTypeString() { return type == 1 ? "qq" : type == 2 ? "wx" : ""; }
    public int getMainTokenType() { return type; }
    public boolean isQQAccount() { return type == 1; }
    public boolean isWXAccount() { return type == 2; }
    public boolean isLogined() { return tencentUin != null && tencentUin.length() > 0; }
}
