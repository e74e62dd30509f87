/*
 * A serializable holder for one video entry: a flat set of String fields plus two nested objects,
 * VideoUrlsBean (video_urls) and VideoSizesBean (video_sizes). Each field is set and read only
 * through a plain setter and getter, with no checks or conversion between them. Numbers such as
 * width, height and length, and flags such as is_live and use_backend_url, are all stored as
 * Strings, so a caller must parse them and handle null itself. No serialVersionUID is declared, so
 * the JVM derives one from the class shape and VideoSizesBean; changing any field makes earlier
 * serialized copies unreadable.
 */
package com.evvenix.player.model;

import java.io.Serializable;

public class NewsVideosBean implements Serializable {

    private String id;
    private String title;
    /**
     * Held as text, not an int; any sizing arithmetic must parse it first and cope with null or
     * non-numeric values.
     */
    private String video_height;
    private String image_url;
    private String video_type;
    private String video_length;
    private String iframe_width;
    private String iframe_height;
    private String iframe_src;
    private String use_backend_url;
    /**
     * A nested bean that holds the playable addresses for each quality key. It is null until
     * setVideo_urls is called.
     */
    private VideoUrlsBean video_urls;
    private String last_parse_time;
    private String tab_name;
    /**
     * Kept as a String, not a boolean, so a test such as "true".equals(...) is needed rather than
     * a direct branch.
     */
    private String is_live;
    private String source_url;
    private String source_site;
    /**
     * Sizes keyed by the same names as in VideoUrlsBean: shd, sd, hd and their multi_mp4_
     * variants.
     */
    private VideoSizesBean video_sizes;
    private String video_width;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_height(String video_height) {
        this.video_height = video_height;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public void setIframe_width(String iframe_width) {
        this.iframe_width = iframe_width;
    }

    public void setIframe_height(String iframe_height) {
        this.iframe_height = iframe_height;
    }

    public void setIframe_src(String iframe_src) {
        this.iframe_src = iframe_src;
    }

    public void setUse_backend_url(String use_backend_url) {
        this.use_backend_url = use_backend_url;
    }

    public void setVideo_urls(VideoUrlsBean video_urls) {
        this.video_urls = video_urls;
    }

    public void setLast_parse_time(String last_parse_time) {
        this.last_parse_time = last_parse_time;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public void setSource_site(String source_site) {
        this.source_site = source_site;
    }

    public void setVideo_sizes(VideoSizesBean video_sizes) {
        this.video_sizes = video_sizes;
    }

    public void setVideo_width(String video_width) {
        this.video_width = video_width;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_height() {
        return video_height;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getVideo_length() {
        return video_length;
    }

    public String getIframe_width() {
        return iframe_width;
    }

    public String getIframe_height() {
        return iframe_height;
    }

    public String getIframe_src() {
        return iframe_src;
    }

    public String getUse_backend_url() {
        return use_backend_url;
    }

    public VideoUrlsBean getVideo_urls() {
        return video_urls;
    }

    public String getLast_parse_time() {
        return last_parse_time;
    }

    public String getTab_name() {
        return tab_name;
    }

    /**
     * Named with the boolean "is" prefix but returns the stored String unchanged. Any code that
     * looks the property up by accessor name must use isIs_live.
     */
    public String isIs_live() {
        return is_live;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getSource_site() {
        return source_site;
    }

    public VideoSizesBean getVideo_sizes() {
        return video_sizes;
    }

    public String getVideo_width() {
        return video_width;
    }

    /**
     * Six String sizes, one per quality key, mirroring the keys of VideoUrlsBean. It must stay
     * Serializable, because it is a field of the enclosing serializable bean.
     */
    public static class VideoSizesBean implements Serializable {

        private String shd;
        private String sd;
        private String hd;
        private String multi_mp4_shd;
        private String multi_mp4_hd;
        private String multi_mp4_sd;

        public void setShd(String shd) {
            this.shd = shd;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public void setMulti_mp4_shd(String multi_mp4_shd) {
            this.multi_mp4_shd = multi_mp4_shd;
        }

        public void setMulti_mp4_hd(String multi_mp4_hd) {
            this.multi_mp4_hd = multi_mp4_hd;
        }

        public void setMulti_mp4_sd(String multi_mp4_sd) {
            this.multi_mp4_sd = multi_mp4_sd;
        }

        public String getShd() {
            return shd;
        }

        public String getSd() {
            return sd;
        }

        public String getHd() {
            return hd;
        }

        public String getMulti_mp4_shd() {
            return multi_mp4_shd;
        }

        public String getMulti_mp4_hd() {
            return multi_mp4_hd;
        }

        public String getMulti_mp4_sd() {
            return multi_mp4_sd;
        }
    }
}
