/* Stand-in for the H5 game SDK's WUP structure QBOpenWebH5AppResReq (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBOpenWebH5AppResReq {
    public String appId;
    public String menuVersion;
    public String qua;
    public String resVersion;
}
