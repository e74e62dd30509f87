/*
 * Plain data bean for one welfare task entry; WelfareTaskConsumer stores a list of these in the
 * activity's welfareTasks field before bindTaskList runs. It mixes String fields, which default to
 * null, with int fields, which default to 0, each read and written through a plain getter and
 * setter.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import java.io.Serializable;

public class BeanWelFareTask implements Serializable {
    private String icon;
    private String mobileGameDesc;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int mobileGameId;
    private String mobileGameName;
    private int overview_id;
    private int reached;
    private int remain_count;
    private String resume;
    private int status;
    private int status_new;
    private int target_id;

    /**
     * Getters return the field as stored; the String getters may yield null.
     */
    public String getIcon() {
        return icon;
    }

    public String getMobileGameDesc() {
        return mobileGameDesc;
    }

    public int getMobileGameId() {
        return mobileGameId;
    }

    public String getMobileGameName() {
        return mobileGameName;
    }

    public int getOverview_id() {
        return overview_id;
    }

    public int getReached() {
        return reached;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public String getResume() {
        return resume;
    }

    public int getStatus() {
        return status;
    }

    public int getStatus_new() {
        return status_new;
    }

    public int getTarget_id() {
        return target_id;
    }

    /**
     * Setters store the value with no range or null check, so negative counts or ids are kept as
     * given.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMobileGameDesc(String mobileGameDesc) {
        this.mobileGameDesc = mobileGameDesc;
    }

    public void setMobileGameId(int mobileGameId) {
        this.mobileGameId = mobileGameId;
    }

    public void setMobileGameName(String mobileGameName) {
        this.mobileGameName = mobileGameName;
    }

    public void setOverview_id(int overview_id) {
        this.overview_id = overview_id;
    }

    public void setReached(int reached) {
        this.reached = reached;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_new(int status_new) {
        this.status_new = status_new;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }
}
