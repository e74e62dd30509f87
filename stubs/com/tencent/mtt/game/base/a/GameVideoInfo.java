/* Stand-in for the H5 game SDK's optional menu request (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameVideoInfo {
    public String appId;
    public String menuVersion;
    public String qua;
}
