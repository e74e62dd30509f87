/*
 * Serializable data holder with two daily counters, an integer reward amount, a reward type string
 * and a message string. Each is read and written through a plain getter and setter with no checks,
 * so unset values stay 0 or null.
 */
package com.pelrodex.activitys.activitytaskcenter;

import java.io.Serializable;

public class BeanGetTask implements Serializable {

    /**
     * The two counters are independent ints; nothing here ties one to the other.
     */
    private int gain_times_today;
    private int left_times_today;
    private int reward_num;
    private String reward_type;
    private String show_msg;

    public int getGain_times_today() {
        return gain_times_today;
    }

    public void setGain_times_today(int gain_times_today) {
        this.gain_times_today = gain_times_today;
    }

    public int getLeft_times_today() {
        return left_times_today;
    }

    public void setLeft_times_today(int left_times_today) {
        this.left_times_today = left_times_today;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getShow_msg() {
        return show_msg;
    }

    public void setShow_msg(String show_msg) {
        this.show_msg = show_msg;
    }
}
