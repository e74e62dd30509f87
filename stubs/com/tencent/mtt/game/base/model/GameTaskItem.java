/* Stand-in for the H5 game SDK's menu task entry (not served): type 3 is the quick entry link. */
package com.tencent.mtt.game.base.model;

public class GameTaskItem {
    public int type;
    public String url;
}
