/*
 * Handles the task list response. A null result or an empty list records 2 under key 100;
 * otherwise it records 1, sorts the list in place with the activity's taskComparator and passes it
 * to showTaskList. updateViewState runs in both cases.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.TaskListBean;

import java.util.Collections;
import java.util.List;

class TaskMasterListConsumer implements io.reactivex.functions.Consumer<Result<List<TaskListBean.TaskMasterBean>>> {
    final UserTaskActivity activity;

    TaskMasterListConsumer(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Result<List<TaskListBean.TaskMasterBean>> ret) throws Exception {
        if (ret == null || ret.getData() == null || ret.getData().size() <= 0) {
            activity.taskStatusMap.put(100, 2);
        } else {
            activity.taskStatusMap.put(100, 1);
            List<TaskListBean.TaskMasterBean> tasks = ret.getData();
            Collections.sort(tasks, activity.taskComparator);
            activity.showTaskList(tasks);
        }
        activity.updateViewState();
    }
}
