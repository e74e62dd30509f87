/* Stand-in for the H5 game SDK's WUP structure PaymentGradeRebateInfo (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class PaymentGradeRebateInfo {
    public String desc;
    public int grade;
    public long amount;
    public float rate;
}
