/*
 * Error handler for the reward request. It only hides the activity's loading dialog, when one
 * exists, and leaves the screen unchanged without showing a message.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import io.reactivex.functions.Consumer;

class LoadingErrorConsumer implements Consumer<Throwable> {
    final ActivityNewTaskDetail activity;

    LoadingErrorConsumer(ActivityNewTaskDetail activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
