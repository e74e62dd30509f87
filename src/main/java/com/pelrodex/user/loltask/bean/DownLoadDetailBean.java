/*
 * Pairs a dst_type string with an AccessUrlBean app_info. Both are null until set and are only
 * stored and returned.
 */
package com.pelrodex.user.loltask.bean;

public class DownLoadDetailBean {
    private String dst_type;
    private AccessUrlBean app_info;

    public AccessUrlBean getApp_info() {
        return app_info;
    }

    public String getDst_type() {
        return dst_type;
    }

    public void setApp_info(AccessUrlBean app_info) {
        this.app_info = app_info;
    }

    public void setDst_type(String dst_type) {
        this.dst_type = dst_type;
    }


}
