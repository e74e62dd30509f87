/*
 * Response wrapper pairing BaseBean with a VipBuyStateBean data field that describes the outcome
 * of a VIP purchase check.
 */
package com.pelrodex.home.vip.bean;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;

public class VipBuyResultBean extends BaseBean implements Serializable{
    private VipBuyStateBean data;

    public VipBuyStateBean getData() {
        return data;
    }

    public void setData(VipBuyStateBean data) {
        this.data = data;
    }
}
