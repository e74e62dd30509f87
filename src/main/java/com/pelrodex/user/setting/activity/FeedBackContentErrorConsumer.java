/*
 * Switches the feedback content screen to its failed state when loading the content options fails.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class FeedBackContentErrorConsumer implements Consumer<Throwable> {

    final FeedBackContentActivity feedBackContentActivity;
    FeedBackContentErrorConsumer(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Shows the default failed view in place of the content;
        // FeedBackContentToolClickListener's reload is the retry path.
        feedBackContentActivity.statusView.showFailedDefault();
    }
}
