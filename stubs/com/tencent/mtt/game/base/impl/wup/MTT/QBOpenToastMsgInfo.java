/* Stand-in for the H5 game SDK's WUP structure QBOpenToastMsgInfo (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBOpenToastMsgInfo {
    public int msgType;
    public int showType;
    public int level;
    public int title;
    public String content;
    public String iconUrl;
    public String url;
    public String extra;
    public String msgId;
}
