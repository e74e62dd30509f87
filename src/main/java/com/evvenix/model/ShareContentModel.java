/*
 * Plain mutable holder for one piece of content to share: a title and its link, body text, a site
 * name and its link, and an image given as a file path or as an in-memory Bitmap. Setters store
 * exactly what they get and getters return it, with no checks, so every field stays null until
 * set.
 */
package com.evvenix.model;

import android.graphics.Bitmap;

/** Content handed to the old share panel. */
public class ShareContentModel {
    private String title;
    private String titleUrl;
    private String text;
    private String site;
    private String siteUrl;
    private String imagePath;
    /**
     * Can be set alongside imagePath; nothing here picks one over the other.
     */
    private Bitmap shareBitmap;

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

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }
}
