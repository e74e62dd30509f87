/*
 * Switches the feedback screen to its default failed state when a load fails.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class FeedBackLoadErrorConsumer implements Consumer<Throwable> {

    final FeedBackActivity feedBackActivity;
    FeedBackLoadErrorConsumer(FeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The failed view replaces the screen content until a new load succeeds.
        feedBackActivity.statusView.showFailedDefault();
    }
}
