/*
 * Success handler for the task list: it stores the groups on the task center, flattens them into
 * adapter rows and starts a countdown from the largest pending wait. A row holds either a whole
 * group, a title string or a single task.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.text.TextUtils;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class TaskListConsumer implements Consumer<Result<List<BeanTask>>> {
    final ActivityTaskCenter center;

    TaskListConsumer(ActivityTaskCenter taskCenter) {
        center = taskCenter;
    }

    @Override
    public void accept(Result<List<BeanTask>> result) throws Exception {
        // Page state 2 is set only on the first response, while tasks is still null.
        if (center.tasks == null) {
            center.presenter2.setPageState(2);
        }
        center.tasks = result.getData();
        List<Object> data = new ArrayList<>();
        //模板类型为1的任务排在最前，其余任务按模板标题分组
        for (BeanTask task : center.tasks) {
            if ("1".equals(task.getTemplate_type())) {
                // Groups with a null or empty task list add no rows.
                if (task.getTasks() != null && task.getTasks().size() > 0) {
                    data.add(task);
                }
            }
        }
        for (BeanTask task : center.tasks) {
            if (!"1".equals(task.getTemplate_type())) {
                if (task.getTasks() != null && task.getTasks().size() > 0) {
                    data.add(task.getTemplate_title());
                    data.addAll(task.getTasks());
                }
            }
        }
        center.taskAdapter.setItems(data);
        center.loadStatusView.removeStateViews();

        //取最大的next_time启动倒计时
        int maxTime = 0;
        for (BeanTask task : center.tasks) {
            List<BeanTask.TasksBean> tasks = task.getTasks();
            if (tasks == null) {
                continue;
            }
            for (BeanTask.TasksBean taskCell : tasks) {
                String next_time = taskCell.getNext_time();
                if (TextUtils.isEmpty(next_time)) {
                    continue;
                }
                // parseInt throws on non-numeric text, leaving the adapter filled but no countdown
                // started.
                int time = Integer.parseInt(next_time);
                // Zero and negative times are skipped, so maxTime stays 0 when no task is waiting.
                if (time <= 0) {
                    continue;
                }
                maxTime = Math.max(time, maxTime);
            }
        }
        center.startCountDown(maxTime);
    }
}
