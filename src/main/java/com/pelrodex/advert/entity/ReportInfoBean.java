/*
 * Plain holder: each of the six fields has a getter and setter with no checks or copies, so a
 * field reads null until set and the header and params maps returned are the same objects that
 * were set.
 */
package com.pelrodex.advert.entity;

import java.util.Map;

/**
 * 一次广告上报请求：地址、方式（get/post）、头、参数，以及所属广告和上报类型
 */
public class ReportInfoBean {

    /**
     * Ties the report to the advert it belongs to.
     */
    private AdvertDetailBean advertDetailBean;
    private Map<String, String> header;
    private Map<String, String> params;
    private String url;
    private String reportMethod;
    private String reportType;

    public AdvertDetailBean getAdvertDetailBean() {
        return advertDetailBean;
    }

    public void setAdvertDetailBean(AdvertDetailBean advertDetailBean) {
        this.advertDetailBean = advertDetailBean;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReportMethod() {
        return reportMethod;
    }

    public void setReportMethod(String reportMethod) {
        this.reportMethod = reportMethod;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
