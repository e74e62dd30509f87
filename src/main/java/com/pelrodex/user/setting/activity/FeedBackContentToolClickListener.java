/*
 * Retry button for the feedback content screen; it reloads the content options from the server.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

class FeedBackContentToolClickListener implements View.OnClickListener {
    final FeedBackContentActivity feedBackContentActivity;
    FeedBackContentToolClickListener(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result goes to FeedBackContentListConsumer, or to FeedBackContentErrorConsumer on
        // failure.
        feedBackContentActivity.loadFeedBackContent();
    }
}
