/*
 * Loads the task list from a TaskRepositoryImpl and hands the outcome to the attached TaskListView
 * through TaskListSuccessConsumer and TaskListErrorConsumer.
 */
package com.pelrodex.user.task.presenter;

import com.pelrodex.base.mvp.BasePresenter;
import com.pelrodex.user.task.contract.TaskListView;
import com.pelrodex.user.task.contract.TaskLoadCallback;
import com.pelrodex.user.task.data.TaskRepositoryImpl;

public class TaskListPresenter extends BasePresenter<TaskListView> implements TaskLoadCallback {
    private TaskRepositoryImpl model = new TaskRepositoryImpl();

    public void loadTaskList() {
        // getView() is dereferenced before subscribing, so a view must be attached; each call
        // starts a new subscription.
        this.model.getTaskList().as(getView().lifecycleScope()).subscribe(new TaskListSuccessConsumer(this), new TaskListErrorConsumer(this));
    }

}
