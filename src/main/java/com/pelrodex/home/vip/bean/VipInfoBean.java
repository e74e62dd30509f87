/*
 * Response wrapper pairing BaseBean with a VipInfoDetailBean data field, the same payload type
 * that getVipStateInfo returns.
 */
package com.pelrodex.home.vip.bean;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;

public class VipInfoBean extends BaseBean implements Serializable{
    private VipInfoDetailBean data;

    public VipInfoDetailBean getData() {
        return data;
    }

    public void setData(VipInfoDetailBean data) {
        this.data = data;
    }
}
