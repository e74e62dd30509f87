/*
 * A playable line: a title and URL, optional request headers, size and duration kept as Strings,
 * and an isPlaying flag. Unlike the beans, it does not implement Serializable.
 */
package com.evvenix.player.model;

import java.util.Map;

public class WQVideoModel {
    private String mTitle;
    private String mUrl;
    /**
     * Null unless setHeader is called; the map is kept by reference, not copied.
     */
    private Map<String, String> header;
    private String mSize;
    private String mSeconds;
    /**
     * Starts false and changes only through setPlaying.
     */
    private boolean isPlaying = false;

    public WQVideoModel() {

    }

    /**
     * Note the order: url comes first, then title.
     */
    public WQVideoModel(String url, String title) {
        this.mUrl = url;
        this.mTitle = title;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getmSeconds() {
        return mSeconds;
    }

    public String getmSize() {
        return mSize;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setmSeconds(String mSeconds) {
        this.mSeconds = mSeconds;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }
}
