/*
 * Holds one advert material: type and show_type strings, separate lists for images, texts, HTML,
 * feeds, multi-image groups, multi-text groups and video, and a single sourceMark object. The
 * class only stores and returns these values; it does not choose which list applies for a given
 * type or show_type.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.advert.entity.HTMLDetailBean;
import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.TxtDetailBean;
import com.pelrodex.advert.entity.VideoDetailBean;
import java.util.List;

public class MaterialsDetailBean {

    /**
     * This constant is a String like show_type, so comparing the two must use equals; == compares
     * references, not text.
     */
    public static final String SHOW_TYPE_LONG_IMAGE = "1";

    /**
     * type and show_type are free strings that are null until set, and nothing here restricts
     * their values.
     */
    private String type;
    private String show_type;
    /**
     * img, txt and html hold detail objects directly, one level deep.
     */
    private List<ImageDetailBean> img;
    private List<TxtDetailBean> txt;
    private List<HTMLDetailBean> html;

    /**
     * Each feeds, multi_img and multi_txt element holds its own inner list, so reaching an image
     * through multi_img takes two levels, for example getMulti_img().get(0).getImgs().get(0).
     */
    private List<FeedsDetailBean> feeds;
    private List<MultiImageDetailBean> multi_img;
    private List<MultiTxtDetailBean> multi_txt;

    /**
     * sourceMark is a single ReservedBean, not a list, and stays null until set.
     */
    private ReservedBean sourceMark;
    /**
     * video is a list like the others, and it is null rather than empty until setVideo is called.
     */
    private List<VideoDetailBean> video;

    public List<FeedsDetailBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedsDetailBean> feeds) {
        this.feeds = feeds;
    }

    public List<HTMLDetailBean> getHtml() {
        return html;
    }

    public void setHtml(List<HTMLDetailBean> html) {
        this.html = html;
    }

    public List<ImageDetailBean> getImg() {
        return img;
    }

    public void setImg(List<ImageDetailBean> img) {
        this.img = img;
    }

    public List<MultiImageDetailBean> getMulti_img() {
        return multi_img;
    }

    public void setMulti_img(List<MultiImageDetailBean> multi_img) {
        this.multi_img = multi_img;
    }

    public List<MultiTxtDetailBean> getMulti_txt() {
        return multi_txt;
    }

    public void setMulti_txt(List<MultiTxtDetailBean> multi_txt) {
        this.multi_txt = multi_txt;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public ReservedBean getSourceMark() {
        return sourceMark;
    }

    public void setSourceMark(ReservedBean sourceMark) {
        this.sourceMark = sourceMark;
    }

    public List<TxtDetailBean> getTxt() {
        return txt;
    }

    public void setTxt(List<TxtDetailBean> txt) {
        this.txt = txt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<VideoDetailBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoDetailBean> video) {
        this.video = video;
    }
}
