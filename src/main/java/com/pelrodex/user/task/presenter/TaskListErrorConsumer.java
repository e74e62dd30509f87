package com.pelrodex.user.task.presenter;

import io.reactivex.a.g;

/**
 * Error handler for the task-list request; failures go to the view unchanged.
 */
class TaskListErrorConsumer implements g<Throwable> {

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
