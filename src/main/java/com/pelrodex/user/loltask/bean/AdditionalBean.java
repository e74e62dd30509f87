/*
 * Wraps a TaskItemsHolder whose list of TaskInfoBean.TaskItemsDetailBean entries can be read
 * through getTaskItems but has no setter in this class.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AdditionalBean extends BaseBean implements Serializable {

    private TaskItemsHolder data;

    public TaskItemsHolder getData() {
        return data;
    }

    public void setData(TaskItemsHolder data) {
        this.data = data;
    }

    /**
     * The holder is static and Serializable, so serializing an AdditionalBean also writes it; the
     * list elements must be serializable too for that to succeed.
     */
    public static class TaskItemsHolder implements Serializable {
        private List<TaskInfoBean.TaskItemsDetailBean> taskItems;

        public List<TaskInfoBean.TaskItemsDetailBean> getTaskItems() {
            return taskItems;
        }
    }
}
