/* Stand-in for the H5 game SDK's WUP structure PaymentQueryGradeRebateReq (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class PaymentQueryGradeRebateReq {
    public String appId;
    public String platform;
    public String qbId;
}
