/*
 * Outcome of a VIP purchase query and the payload type of IVipNetService.checkBuyVipResult: a
 * status flag plus the VipInfoDetailBean membership details that go with it.
 */
package com.pelrodex.home.vip.bean;

import java.io.Serializable;

public class VipBuyStateBean implements Serializable{
    private boolean status;
    private VipInfoDetailBean vipInfo;

    public VipInfoDetailBean getVipInfo() {
        return vipInfo;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVipInfo(VipInfoDetailBean vipInfo) {
        this.vipInfo = vipInfo;
    }
}
