/*
 * View contract through which a task list is handed to the screen for display.
 */
package com.pelrodex.user.task.contract;

import com.pelrodex.base.mvp.MvpView;
import com.pelrodex.user.task.entity.TaskListBean;

import java.util.List;

public interface TaskListView extends MvpView {
    /**
     * 展示任务列表
     */
    void showTaskList(List<TaskListBean> dataList);
}
