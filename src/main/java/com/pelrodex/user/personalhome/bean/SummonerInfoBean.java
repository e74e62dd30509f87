/*
 * Serializable holder for summoner data; every field is a String and stays null until its setter
 * runs. SummonerInfoConsumer replaces placeholder nickname, server and tft_rank values, and a null
 * pref_lane, with empty strings before binding.
 */
package com.pelrodex.user.personalhome.bean;

import java.io.Serializable;

/**
 * 获取召唤师的数据 bean
 */
public class SummonerInfoBean implements Serializable {

    /**
     * Level and rank are kept as text, so numeric use needs parsing by the caller.
     */
    private String level;
    private String nickname;
    /**
     * Stored as received; SummonerInfoConsumer turns a null value into an empty string.
     */
    private String pref_lane;
    private String rank;
    private String server;
    private String tft;
    private String tft_rank;
    /**
     * user_id is a String like every other field here, so it is compared as text.
     */
    private String user_id;

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPref_lane() {
        return pref_lane;
    }

    public String getRank() {
        return rank;
    }

    public String getServer() {
        return server;
    }

    public String getTft() {
        return tft;
    }

    public String getTft_rank() {
        return tft_rank;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPref_lane(String pref_lane) {
        this.pref_lane = pref_lane;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTft(String tft) {
        this.tft = tft;
    }

    public void setTft_rank(String tft_rank) {
        this.tft_rank = tft_rank;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
