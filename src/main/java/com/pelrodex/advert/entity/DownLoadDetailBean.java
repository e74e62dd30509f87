/*
 * Pairs a DownLoadAppInfo with a dst_type string; AdvertDetailBean keeps a list of these under
 * download, and both fields are null until set.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;

public class DownLoadDetailBean implements Serializable {

    private DownLoadAppInfo app_info;
    private String dst_type;

    public DownLoadAppInfo getApp_info() {
        return app_info;
    }

    public String getDst_type() {
        return dst_type;
    }

    public void setApp_info(DownLoadAppInfo app_info) {
        this.app_info = app_info;
    }

    public void setDst_type(String dst_type) {
        this.dst_type = dst_type;
    }

}
