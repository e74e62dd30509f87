/*
 * Membership details for the current user, used as the payload of IVipNetService.getVipStateInfo
 * and inside VipBuyStateBean. It offers plain getters and setters over level, enable flag, start
 * and end times and lv_exp.
 */
package com.pelrodex.home.vip.bean;

import java.io.Serializable;

/**
 * 游包会详情
 */
public class VipInfoDetailBean implements Serializable{
    private String lv;//等级
    /**
     * Kept as a String, not a boolean, so callers compare its text rather than test a flag.
     */
    private String is_enabled;//是否开启
    private long begin_time;//vip开始时间
    private long end_time;//vip结束时间
    private String lv_exp;

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getIs_enabled() {
        return is_enabled;
    }

    public String getLv() {
        return lv;
    }

    public String getLv_exp() {
        return lv_exp;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIs_enabled(String is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setLv_exp(String lv_exp) {
        this.lv_exp = lv_exp;
    }
}
