/*
 * Pairs a list of VideoQualityModel entries with parserTime, a long set by the caller; the class
 * neither fills nor checks either field.
 */
package com.evvenix.parser.entity;

import com.evvenix.player.model.VideoQualityModel;

import java.util.List;

public class VideoData {
    private long parserTime;
    private List<VideoQualityModel> list;

    public long getParserTime() {
        return parserTime;
    }

    public List<VideoQualityModel> getList() {
        return list;
    }

    public void setParserTime(long parserTime) {
        this.parserTime = parserTime;
    }

    public void setList(List<VideoQualityModel> list) {
        this.list = list;
    }
}
