/*
 * Holds one creative of an advert: show_type and type strings, lists of image, text, video,
 * multi-image, multi-text, feeds and HTML beans, and a SourceMarkDetail. AdvertDetailBean keeps a
 * list of these under materials. Any of the lists may be null, and nothing here checks that the
 * filled lists match show_type or type. Getters return the stored references without copying.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialsDetailBean implements Serializable {

    /**
     * These constants and show_type are all Strings, so comparing them needs equals; == compares
     * references and can fail for equal text built at runtime.
     */
    public static final String SHOW_TYPE_LONG_IMAGE="1";

    public static final String SHOW_TYPE_MULTI_IMAGE="2";


    /**
     * show_type and type are separate fields; only show_type has named constants in this class.
     */
    private String show_type;
    private String type;
    private List<ImageDetailBean> img;
    private List<TxtDetailBean> txt;
    private List<VideoDetailBean> video;
    /**
     * multi_img and multi_txt hold beans that each carry a count beside their own list, one level
     * deeper than img and txt.
     */
    private List<MultiImageDetailBean> multi_img;
    private List<MultiTxtDetailBean> multi_txt;
    private List<FeedsDetailBean> feeds;
    private List<HTMLDetailBean> html;
    private SourceMarkDetail sourceMark;

    public List<FeedsDetailBean> getFeeds() {
        return feeds;
    }

    public List<HTMLDetailBean> getHtml() {
        return html;
    }

    public List<ImageDetailBean> getImg() {
        return img;
    }

    public List<MultiImageDetailBean> getMulti_img() {
        return multi_img;
    }

    public List<MultiTxtDetailBean> getMulti_txt() {
        return multi_txt;
    }

    public String getShow_type() {
        return show_type;
    }

    public SourceMarkDetail getSourceMark() {
        return sourceMark;
    }

    public List<TxtDetailBean> getTxt() {
        return txt;
    }

    public String getType() {
        return type;
    }

    public List<VideoDetailBean> getVideo() {
        return video;
    }

    public void setFeeds(List<FeedsDetailBean> feeds) {
        this.feeds = feeds;
    }

    public void setHtml(List<HTMLDetailBean> html) {
        this.html = html;
    }

    public void setImg(List<ImageDetailBean> img) {
        this.img = img;
    }

    public void setMulti_img(List<MultiImageDetailBean> multi_img) {
        this.multi_img = multi_img;
    }

    public void setMulti_txt(List<MultiTxtDetailBean> multi_txt) {
        this.multi_txt = multi_txt;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setSourceMark(SourceMarkDetail sourceMark) {
        this.sourceMark = sourceMark;
    }

    public void setTxt(List<TxtDetailBean> txt) {
        this.txt = txt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(List<VideoDetailBean> video) {
        this.video = video;
    }
}
