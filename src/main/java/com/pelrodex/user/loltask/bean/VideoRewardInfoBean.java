/*
 * Holds the outcome of a video reward as five Strings, including the daily gained and remaining
 * counts and the reward amount, with plain getters and setters. Because the counts are text,
 * callers must parse them before any arithmetic. Integer.parseInt throws NumberFormatException on
 * null or non-numeric text, and every field stays null until set.
 */
package com.pelrodex.user.loltask.bean;

import java.io.Serializable;

public class VideoRewardInfoBean implements Serializable {

    private String gain_times_today;
    private String left_times_today;
    private String reward_num;
    private String reward_type;
    private String show_msg;

    public String getGain_times_today() {
        return gain_times_today;
    }

    public String getLeft_times_today() {
        return left_times_today;
    }

    public String getReward_num() {
        return reward_num;
    }

    public String getReward_type() {
        return reward_type;
    }

    public String getShow_msg() {
        return show_msg;
    }

    public void setGain_times_today(String gain_times_today) {
        this.gain_times_today = gain_times_today;
    }

    public void setLeft_times_today(String left_times_today) {
        this.left_times_today = left_times_today;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public void setShow_msg(String show_msg) {
        this.show_msg = show_msg;
    }
}
