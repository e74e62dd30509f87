/*
 * Mutable holder for the share fields a web page passes in; each setter stores its argument as is,
 * so null or empty values reach later readers unchanged.
 */
package com.pelrodex.base.entity;

/**
 * 网页通过 JS 传来的分享内容。
 */
public class ShareBaseBean {

    private String url;
    private String title;
    private String title_long;
    private String imgLink;
    private String desc;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_long(String title_long) {
        this.title_long = title_long;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
