/*
 * Holds a task summary as a mutable serializable bean: top-level reward, status and targeting
 * values, plus a list of per-item detail records held in the nested TaskItemsDetailBean. Every
 * member is a plain getter or setter, so no value is checked, derived or copied; int fields read
 * as 0 and references as null until a setter runs. Reward and status are kept twice, once for the
 * whole summary and once per item, and nothing here keeps the two in step.
 */
package com.pelrodex.user.loltask.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes that id, and instances serialized before the change can no longer be
 * read back.
 */
public class TaskInfoBean implements Serializable {

    private String deviceTargeted;
    private int rewardNum;
    private int rewardNumB;
    private int status;
    private int targetRemain;
    private int taskType;
    /**
     * Stored and returned by reference with no copy, so changes a caller makes to the list from
     * getItems show up in this bean; it stays null, not empty, until setItems runs, so readers
     * must null-check before iterating.
     */
    private ArrayList<TaskItemsDetailBean> items;
    private int userTargeted;
    private String extra_desc;
    /**
     * Held as an int rather than a boolean, so the setter accepts any value and does not limit it
     * to 0 or 1.
     */
    private int has_extra;

    public String getDeviceTargeted() {
        return deviceTargeted;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getRewardNumB() {
        return rewardNumB;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetRemain() {
        return targetRemain;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getUserTargeted() {
        return userTargeted;
    }

    public String getExtra_desc() {
        return extra_desc;
    }

    public int getHas_extra() {
        return has_extra;
    }

    public void setExtra_desc(String extra_desc) {
        this.extra_desc = extra_desc;
    }

    public void setHas_extra(int has_extra) {
        this.has_extra = has_extra;
    }

    public ArrayList<TaskItemsDetailBean> getItems() {
        return items;
    }

    public void setDeviceTargeted(String deviceTargeted) {
        this.deviceTargeted = deviceTargeted;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardNumB(int rewardNumB) {
        this.rewardNumB = rewardNumB;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetRemain(int targetRemain) {
        this.targetRemain = targetRemain;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setItems(ArrayList<TaskItemsDetailBean> items) {
        this.items = items;
    }

    public void setUserTargeted(int userTargeted) {
        this.userTargeted = userTargeted;
    }

    /**
     * One item inside a summary's items list. It is static, so it can be built without an
     * enclosing TaskInfoBean, and it implements Serializable because Java serialization writes
     * each list element along with the outer object and fails on an element that is not
     * serializable.
     */
    public static class TaskItemsDetailBean implements Serializable {
        private int status;
        private int remainTime;
        private int startTime;
        private int taskId;
        private int rewardNum;
        private int rewardNumB;
        private int uploadNum;
        private int checkType;
        private String name;
        private String shortDesc;
        private String detailDesc;
        private String auditDesc;
        private int imgShowType;
        /**
         * Follows the same sharing rule as the outer items list: stored and returned by reference,
         * and null until setImgList runs.
         */
        private ArrayList<String> imgList;

        public int getStatus() {
            return status;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getTaskId() {
            return taskId;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getRewardNumB() {
            return rewardNumB;
        }

        public int getUploadNum() {
            return uploadNum;
        }

        public int getCheckType() {
            return checkType;
        }

        public String getName() {
            return name;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public String getAuditDesc() {
            return auditDesc;
        }

        public int getImgShowType() {
            return imgShowType;
        }

        public ArrayList<String> getImgList() {
            return imgList;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardNumB(int rewardNumB) {
            this.rewardNumB = rewardNumB;
        }

        public void setUploadNum(int uploadNum) {
            this.uploadNum = uploadNum;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public void setDetailDesc(String detailDesc) {
            this.detailDesc = detailDesc;
        }

        public void setAuditDesc(String auditDesc) {
            this.auditDesc = auditDesc;
        }

        public void setImgShowType(int imgShowType) {
            this.imgShowType = imgShowType;
        }

        public void setImgList(ArrayList<String> imgList) {
            this.imgList = imgList;
        }
    }
}
