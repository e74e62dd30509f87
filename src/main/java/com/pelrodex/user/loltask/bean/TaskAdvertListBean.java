/*
 * Holds a list of task-advert entries, an is_block flag, and a Block object with a reason and a
 * release time, all on top of BaseBean. The outer class and both nested static classes implement
 * Serializable, so serializing the list also writes every TaskAdvertDetailBean and the Block.
 * Every member is stored and returned as given. is_block and block are separate fields, and
 * nothing here keeps them consistent.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TaskAdvertListBean extends BaseBean implements Serializable {

    private Block block;
    /**
     * data is null until set, and the getter hands back the stored list rather than a copy.
     */
    private List<TaskAdvertDetailBean> data;
    /**
     * The getter is named is_block() rather than isIs_block(), while the setter is setIs_block.
     * The flag is false until set.
     */
    private boolean is_block;

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public List<TaskAdvertDetailBean> getData() {
        return data;
    }

    public void setData(List<TaskAdvertDetailBean> data) {
        this.data = data;
    }

    public boolean is_block() {
        return is_block;
    }

    public void setIs_block(boolean is_block) {
        this.is_block = is_block;
    }

    /**
     * Being static, each entry can exist without an outer TaskAdvertListBean. Each entry keeps its
     * own status, count, game and link fields.
     */
    public static class TaskAdvertDetailBean implements Serializable {

    /**
     * reached, status, status_new, remain_count and mobileGameId are ints that default to 0, so 0
     * can mean unset as well as a real value.
     */
    private int reached;
    private String overview_id;
    private String icon;
    private int mobileGameId;
    /**
     * number is kept as a String and is never parsed as a number here.
     */
    private String number;
    private String resume;
    private int status_new;
    private int status;
    private String mobileGameName;
    private int remain_count;
    private String web_url;

    public String getIcon() {
        return icon;
    }

    /**
     * This getter is declared before its field mobileGameDesc. Java allows members in any order,
     * so the placement has no effect on behaviour.
     */
    public String getMobileGameDesc() {
        return mobileGameDesc;
    }

    private String mobileGameDesc;

    public int getMobileGameId() {
        return mobileGameId;
    }

    public String getMobileGameName() {
        return mobileGameName;
    }

    public String getNumber() {
        return number;
    }

    public String getOverview_id() {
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

    public String getWeb_url() {
        return web_url;
    }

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

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOverview_id(String overview_id) {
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

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
    /**
     * Block is a separate static class inside TaskAdvertListBean; the brace just above closes
     * TaskAdvertDetailBean.
     */
    public static class Block implements Serializable {

        /**
         * release_time is held as a string and is never parsed into a time value in this class.
         */
        private String release_time;
        private String reason;

        public String getReason() {
            return reason;
        }

        public String getRelease_time() {
            return release_time;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }
    }
}
