package com.pelrodex.user.setting.activity;

import android.view.View;

/**
 * The submit button delegates to commit.
 */
class FeedBackContentClickListener implements View.OnClickListener {

    final FeedBackContentActivity feedBackContentActivity;
    FeedBackContentClickListener(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        feedBackContentActivity.commit();
    }
}
