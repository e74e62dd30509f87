/* Stand-in for the H5 game SDK's game menu entry (not served). */
package com.tencent.mtt.game.base.data;

public class GameMenuItem {
    public int menuId;
    public int type;
    public String title;
    public String iconUrl;
    public String jumpUrl;
}
