/* Stand-in for the H5 game SDK's WUP structure CircleConfigDetailReq (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class CircleConfigDetailReq {
    public GPReqHead head;
    public String circleId;
    public String appId;
    public String configKey;
}
