/*
 * Handles a failed new-user task request by printing its stack trace.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import io.reactivex.functions.Consumer;

class NewUserTaskErrorConsumer implements Consumer<Throwable> {

    final ActivityUserTask activity;

    NewUserTaskErrorConsumer(ActivityUserTask activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        throwable.printStackTrace();

        // Only with an empty adapter does the status view show its default failure, so tasks
        // already listed stay on screen.
        if (activity.adapter.getItemCount() == 0) {
            activity.loadStatusView.showFailedDefault();
        }
    }
}
