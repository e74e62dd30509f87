/*
 * Delivers a loaded task list to TaskListView.showTaskList in the order received; nothing here
 * applies TaskComparators.taskComparator.
 */
package com.pelrodex.user.task.presenter;

import com.evvenix.net.Result;
import com.pelrodex.user.task.contract.TaskListView;
import com.pelrodex.user.task.entity.TaskListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class TaskListSuccessConsumer implements Consumer<Result<List<TaskListBean>>> {

    final TaskListPresenter presenter;

    TaskListSuccessConsumer(TaskListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<TaskListBean>> listResult)
            throws Exception {
        // Null data ends the call without notifying the view; an empty list is still shown.
        if (listResult.getData() != null) {
            this.presenter.getView().showTaskList(listResult.getData());
        }
    }
}
