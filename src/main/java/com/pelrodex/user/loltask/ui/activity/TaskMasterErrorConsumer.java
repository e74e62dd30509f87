/*
 * On a failed request, records 3 under key 101 in the activity's status map and refreshes the view
 * state.
 */
package com.pelrodex.user.loltask.ui.activity;

class TaskMasterErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final UserTaskActivity activity;

    TaskMasterErrorConsumer(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.taskStatusMap.put(101, 3);
        activity.updateViewState();
    }
}
