/*
 * Error callback for the task detail request that chooses between showing the error view and just
 * closing the loading dialog.
 */
package com.pelrodex.user.loltask.ui.activity;

import io.reactivex.functions.Consumer;

class TaskDetailErrorConsumer implements Consumer<Throwable> {
    final TaskDetailActivity activity;

    TaskDetailErrorConsumer(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only when both created and needRefresh are false is the current content kept; the
        // loading dialog is closed if a helper exists.
        if (!(activity.created || activity.needRefresh)) {
            if (null != activity.loadingHelper) {
                activity.loadingHelper.dismissDialog();
            }
            return;
        }
        // Child 1 of the view animator is the view shown when loading fails.
        activity.viewAnimator.setDisplayedChild(1);
    }
}
