/*
 * Click handler that binds one task bean to its view and passes that bean to
 * AdditionalTaskActivity.handleTaskItemClick when the view is tapped.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

import com.pelrodex.user.loltask.bean.TaskInfoBean;

class TaskStateClickListener  implements View.OnClickListener {

    final AdditionalTaskActivity activity;
    final TaskInfoBean.TaskItemsDetailBean taskBean;

    TaskStateClickListener(AdditionalTaskActivity activity, TaskInfoBean.TaskItemsDetailBean taskBean) {
        this.activity = activity;
        this.taskBean = taskBean;
    }

    @Override
    public void onClick(View v) {
        activity.handleTaskItemClick(taskBean);
    }
}
