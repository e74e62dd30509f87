/*
 * Error handler for TaskBaseActivity requests that only closes the loading dialog, if one exists,
 * so a failed load does not leave it spinning.
 */
package com.pelrodex.user.loltask.ui.activity;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer<Throwable> {

    final TaskBaseActivity activity;

    LoadErrorConsumer(TaskBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (activity.loadingHelper != null)
            activity.loadingHelper.dismissDialog();

    }
}
