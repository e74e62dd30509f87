/*
 * Groups parsed video results into three lists, mHdList, mSdList and mShdList. Each list holds
 * VideoData entries with a url, request headers, a duration in seconds, a size and optional
 * multi-part pieces. Plain setters fill the object and nothing checks or defaults a missing list,
 * so any getter can return null.
 */
package com.evvenix.parser.entity;

import java.util.List;

public class ParserResultData {
    private List<VideoData> mHdList;
    private List<VideoData> mSdList;
    private List<VideoData> mShdList;

    public List<VideoData> getmHdList() {
        return mHdList;
    }

    public List<VideoData> getmSdList() {
        return mSdList;
    }

    public List<VideoData> getmShdList() {
        return mShdList;
    }

    public void setmHdList(List<VideoData> mHdList) {
        this.mHdList = mHdList;
    }

    public void setmSdList(List<VideoData> mSdList) {
        this.mSdList = mSdList;
    }

    public void setmShdList(List<VideoData> mShdList) {
        this.mShdList = mShdList;
    }

    /**
     * This is a different type from the top-level com.evvenix.parser.entity.VideoData, which
     * carries a parse time and quality models, so code that names VideoData must import the one it
     * means.
     */
    public static class VideoData {
        private List<String> header;
        private List<MultiVideoBean> multiList;
        private int seconds;
        private long size;
        private String url;
        /**
         * Set on its own; setting the flag does not fill multiList, and filling multiList does not
         * set the flag.
         */
        private boolean isMulti;

        public List<MultiVideoBean> getMultiList() {
            return multiList;
        }

        public boolean isMulti() {
            return isMulti;
        }

        public void setMulti(boolean multi) {
            isMulti = multi;
        }

        public void setMultiList(List<MultiVideoBean> multiList) {
            this.multiList = multiList;
        }

        public int getSeconds() {
            return seconds;
        }

        public long getSize() {
            return size;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public List<String> getHeader() {
            return header;
        }

        public String getUrl() {
            return url;
        }

        public void setHeader(List<String> header) {
            this.header = header;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
