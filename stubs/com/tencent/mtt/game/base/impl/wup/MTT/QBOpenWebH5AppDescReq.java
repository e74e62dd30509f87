/* Stand-in for the H5 game SDK's WUP structure QBOpenWebH5AppDescReq (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBOpenWebH5AppDescReq {
    public String appId;
    public String qbId;
    public String qua;
    public int fromType;
}
