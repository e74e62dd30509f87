/*
 * Serializable address set for one video. Each quality key has a single URL string (hd, sd, shd)
 * and a list of MultiVideo segments (multi_mp4_*). The lists are stored as given, not copied.
 */
package com.evvenix.player.model;

import java.io.Serializable;
import java.util.List;

public class VideoUrlsBean implements Serializable{

    private String hd;
    private String sd;
    private String shd;
    /**
     * Each list holds MultiVideo parts. It is null until set, and an empty list is stored as is.
     */
    private List<MultiVideo> multi_mp4_hd;
    private List<MultiVideo> multi_mp4_sd;
    private List<MultiVideo> multi_mp4_shd;


    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setShd(String shd) {
        this.shd = shd;
    }

    public void setMulti_mp4_hd(List<MultiVideo> multi_mp4_hd) {
        this.multi_mp4_hd = multi_mp4_hd;
    }

    public void setMulti_mp4_sd(List<MultiVideo> multi_mp4_sd) {
        this.multi_mp4_sd = multi_mp4_sd;
    }

    public void setMulti_mp4_shd(List<MultiVideo> multi_mp4_shd) {
        this.multi_mp4_shd = multi_mp4_shd;
    }

    public String getHd() {
        return hd;
    }

    public String getSd() {
        return sd;
    }

    public String getShd() {
        return shd;
    }

    public List<MultiVideo> getMulti_mp4_hd() {
        return multi_mp4_hd;
    }

    public List<MultiVideo> getMulti_mp4_sd() {
        return multi_mp4_sd;
    }

    public List<MultiVideo> getMulti_mp4_shd() {
        return multi_mp4_shd;
    }

    /**
     * One part of a multi-part video: its type, duration in seconds, index no, size in bytes and
     * url. The numeric fields are ints, so bytes holds at most 2147483647, and an unset int reads
     * as 0 rather than null.
     */
    public static class MultiVideo implements Serializable {

        private String type;
        private int seconds;
        private int no;
        /**
         * Sizes above Integer.MAX_VALUE cannot be stored in this field.
         */
        private int bytes;
        private String url;

        public void setType(String type) {
            this.type = type;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setBytes(int bytes) {
            this.bytes = bytes;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public int getSeconds() {
            return seconds;
        }

        public int getNo() {
            return no;
        }

        public int getBytes() {
            return bytes;
        }

        public String getUrl() {
            return url;
        }
    }
}
