/*
 * Bundles one task's TaskInfoBean, its GameInfoBean basicInfo, an int id, and two string ids,
 * targetId and overviewId. It is Serializable, so serializing it also writes taskInfo and
 * basicInfo, and those types must be serializable for that to succeed.
 */
package com.pelrodex.user.loltask.bean;

import java.io.Serializable;

public class TaskDetailBean implements Serializable {

    private TaskInfoBean taskInfo;
    /**
     * id is an int that defaults to 0, while targetId and overviewId are strings that default to
     * null; an unset id therefore reads as 0.
     */
    private int id;
    private String targetId;
    private String overviewId;
    private GameInfoBean basicInfo;

    public GameInfoBean getBasicInfo() {
        return basicInfo;
    }

    public int getId() {
        return id;
    }

    public String getOverviewId() {
        return overviewId;
    }

    public String getTargetId() {
        return targetId;
    }

    public TaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    public void setBasicInfo(GameInfoBean basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOverviewId(String overviewId) {
        this.overviewId = overviewId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTaskInfo(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }


}
