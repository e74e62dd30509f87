/*
 * Success handler for the presenter's game-detail request. It unwraps the result's data and passes
 * it to the activity's bindTaskDetail on the main thread, where loadGameDetail delivers it.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.TaskDetailBean;

class TaskDetailConsumer implements io.reactivex.functions.Consumer<Result<TaskDetailBean>> {
    TaskDetailConsumer(TaskDetailPresenter presenter) {
        this.presenter = presenter;
    }

    final TaskDetailPresenter presenter;

    @Override
    public void accept(Result<TaskDetailBean> taskDetailBeanResult) throws Exception {
        TaskDetailBean taskDetailBean = taskDetailBeanResult.getData();
        presenter.taskDetail.bindTaskDetail(taskDetailBean);
    }
}
