/*
 * Extends BaseBean with one TaskDetailBean in data. getData returns null until setData has been
 * called.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

public class MobileTaskDetailBean extends BaseBean {
    private TaskDetailBean data;

    public TaskDetailBean getData() {
        return data;
    }

    public void setData(TaskDetailBean data) {
        this.data = data;
    }
}
