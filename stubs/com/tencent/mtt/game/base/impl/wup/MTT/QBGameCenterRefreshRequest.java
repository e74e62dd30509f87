/* Stand-in for the H5 game SDK's WUP structure QBGameCenterRefreshRequest (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBGameCenterRefreshRequest {
    public String appId;
    public String qbId;
    public String guid;
    public String qua;
    public String extInfo;
    public String channel;
    public String sig;
    public QBGameCenterTokenVerify tokenVerify;
}
