/*
 * On a failed free coin request, records 3 under key 1001 in the activity's status map and
 * refreshes the view state.
 */
package com.pelrodex.user.loltask.ui.activity;

class FreeCoinErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final UserTaskActivity activity;

    FreeCoinErrorConsumer(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.taskStatusMap.put(1001, 3);
        activity.updateViewState();
    }
}
