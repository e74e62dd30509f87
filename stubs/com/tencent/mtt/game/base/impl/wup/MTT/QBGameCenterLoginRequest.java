/* Stand-in for the H5 game SDK's WUP structure QBGameCenterLoginRequest (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBGameCenterLoginRequest {
    public String appId;
    public String qbId;
    public String guid;
    public String qua;
    public String channel;
    public String sig;
    public long timestamp;
    public String extInfo;
    public String reserved;
    public QBGameCenterTokenVerify tokenVerify;
}
