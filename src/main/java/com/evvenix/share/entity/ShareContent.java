/*
 * Mutable holder for share content that callers fill field by field. Every field starts as null.
 * Images can come as a local path, a web URL or a Bitmap in data. Each setter stores the reference
 * it is given, including the Bitmap, without copying it. site, siteUrl, userName and wxPath have
 * setters but no getters in this class.
 */
package com.evvenix.share.entity;

import android.graphics.Bitmap;

/**
 * 分享内容：标题、文字、链接、图片（路径、网址或位图）和分享类型（share_text、share_image、share_webpage ...）
 */
public class ShareContent {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imagePath;
    private String imageUrl;
    /**
     * Holds a share-type name as a plain string; nothing here checks it against a fixed set.
     */
    private String shareType;
    private String site;
    private String siteUrl;
    private String userName;
    private String wxPath;
    /**
     * The Bitmap form of the image, kept alongside imagePath and imageUrl; nothing here chooses
     * between them.
     */
    private Bitmap data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public Bitmap getData() {
        return data;
    }

    public void setData(Bitmap data) {
        this.data = data;
    }
}
