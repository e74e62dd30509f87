/*
 * Response body type for the answer submission, with five string fields (lane, level, rank, tft,
 * tft_noob) and plain getters and setters. SubmitSuccessConsumer receives it wrapped in Result and
 * acts only on the result code.
 */
package com.pelrodex.home.main.activity.startquestion;

import java.io.Serializable;

public class BeanQuestion implements Serializable {

    private String lane;
    private String level;
    private String rank;
    private String tft;
    private String tft_noob;

    public String getLane() {
        return lane;
    }

    public String getLevel() {
        return level;
    }

    public String getRank() {
        return rank;
    }

    public String getTft() {
        return tft;
    }

    public String getTft_noob() {
        return tft_noob;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTft(String tft) {
        this.tft = tft;
    }

    public void setTft_noob(String tft_noob) {
        this.tft_noob = tft_noob;
    }
}
