/*
 * Handles a failed load for AdditionalTaskActivity: while created is still set, meaning no data
 * has arrived yet, it shows animator child 1; otherwise it only closes the loading dialog.
 */
package com.pelrodex.user.loltask.ui.activity;

import io.reactivex.functions.Consumer;

class AdditionalErrorConsumer implements Consumer<Throwable> {

    final AdditionalTaskActivity activity;

    AdditionalErrorConsumer(AdditionalTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (activity.created) {
            activity.viewAnimator.setDisplayedChild(1);
        } else {
            if (activity.loadingHelper != null)
                activity.loadingHelper.dismissDialog();
        }
    }
}
