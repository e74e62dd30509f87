/* Stand-in for the H5 game SDK's WUP structure PaymentQueryGradeRebateRsp (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

import java.util.ArrayList;

public class PaymentQueryGradeRebateRsp {
    public int ret;
    public String msg;
    public String title;
    public String detailUrl;
    public String desc;
    public ArrayList<PaymentGradeRebateInfo> rebateList;
}
