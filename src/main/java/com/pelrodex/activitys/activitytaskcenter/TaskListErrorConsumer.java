/*
 * Error handler for the task list: it logs the error, sets page state 3 and shows the default
 * failed state view.
 */
package com.pelrodex.activitys.activitytaskcenter;

import io.reactivex.functions.Consumer;

class TaskListErrorConsumer implements Consumer<Throwable> {
    final ActivityTaskCenter center;

    TaskListErrorConsumer(ActivityTaskCenter taskCenter) {
        center = taskCenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        center.presenter2.setPageState(3);
        center.loadStatusView.showFailedDefault();
    }
}
