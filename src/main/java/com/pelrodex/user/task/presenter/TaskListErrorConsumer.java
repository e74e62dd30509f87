/*
 * Passes a task list failure from TaskListPresenter.loadTaskList straight to TaskListView.onError,
 * delivered on the main thread by TaskRepositoryImpl.
 */
package com.pelrodex.user.task.presenter;

import io.reactivex.functions.Consumer;

class TaskListErrorConsumer implements Consumer<Throwable> {

    final TaskListPresenter presenter;

    TaskListErrorConsumer(TaskListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable)
            throws Exception {
        this.presenter.getView().onError(throwable);
    }
}
