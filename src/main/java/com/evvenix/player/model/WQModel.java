/*
 * Holds one playback request's address, source address, headers, looping flag and speed, each set
 * once by the constructor in final fields.
 */
package com.evvenix.player.model;

import java.util.Map;

/**
 * 一次播放请求：地址、来源页地址、请求头、是否循环和倍速
 */
public class WQModel {
    private final String url;
    private final String sourceUrl;
    private final Map<String, String> mapHeadData;
    private final boolean looping;
    private final float speed;

    /**
     * References are stored as given, so the header map is not copied and later changes by the
     * caller show through; no argument is checked for null.
     */
    public WQModel(String url, String sourceUrl, Map<String, String> mapHeadData, boolean looping, float speed) {
        this.url = url;
        this.sourceUrl = sourceUrl;
        this.mapHeadData = mapHeadData;
        this.looping = looping;
        this.speed = speed;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Map<String, String> getMapHeadData() {
        return mapHeadData;
    }

    public boolean isLooping() {
        return looping;
    }

    public float getSpeed() {
        return speed;
    }
}
