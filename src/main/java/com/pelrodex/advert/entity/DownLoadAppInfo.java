/*
 * Holds descriptive strings for one downloadable app package: name, description, cover_url,
 * icon_url, package name, size and version, each with a getter and setter.
 */
package com.pelrodex.advert.entity;

/**
 * Serializable is named by its fully qualified name instead of an import; the effect is the same.
 */
public class DownLoadAppInfo implements java.io.Serializable {

    /**
     * Every field defaults to null, and no setter checks its argument, so null or empty values
     * pass through unchanged.
     */
    private String app_desc;
    private String app_name;
    private String cover_url;
    private String icon_url;
    private String package_name;
    /**
     * package_size and package_version are kept as strings, so nothing here parses or compares
     * them; a caller that needs numbers must parse them and handle null or non-numeric text.
     */
    private String package_size;
    private String package_version;

    public String getApp_desc() {
        return app_desc;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_size() {
        return package_size;
    }

    public String getPackage_version() {
        return package_version;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public void setPackage_version(String package_version) {
        this.package_version = package_version;
    }
}
