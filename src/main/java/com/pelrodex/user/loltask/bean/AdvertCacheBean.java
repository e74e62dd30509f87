/*
 * Holds two independent strings, sha1 and dataJson, with plain getters and setters. Nothing here
 * checks that they match or are non-null.
 */
package com.pelrodex.user.loltask.bean;

public class AdvertCacheBean {

    private String sha1;
    private String dataJson;

    public String getDataJson() {
        return dataJson;
    }

    public String getSha1() {
        return sha1;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }
}
