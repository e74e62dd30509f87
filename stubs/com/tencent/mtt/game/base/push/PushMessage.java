/* Stand-in for the H5 game SDK's push message (not served): a message for the player's floating menu. */
package com.tencent.mtt.game.base.push;

import java.util.List;

public class PushMessage {
    public int type;
    public int showType;
    public int level;
    public int filterType;
    public String msgId;
    public int title;
    public String content;
    public String iconUrl;
    public String url;
    public String extra;
    public String qbId;
    public List<String> gameIds;
}
