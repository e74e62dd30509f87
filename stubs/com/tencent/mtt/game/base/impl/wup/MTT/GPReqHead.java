/* Stand-in for the H5 game SDK's WUP structure GPReqHead (not served): the request head. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class GPReqHead {
    public int platform;
    public String userId;
    public String guid;
    public String token;
    public String qua;
    public String extInfo;

    public GPReqHead(int platform, String userId, String guid, String token, String qua, String extInfo) {
        this.platform = platform;
        this.userId = userId;
        this.guid = guid;
        this.token = token;
        this.qua = qua;
        this.extInfo = extInfo;
    }
}
