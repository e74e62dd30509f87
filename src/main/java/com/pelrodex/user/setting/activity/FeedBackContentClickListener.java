package com.pelrodex.user.setting.activity;

import android.view.View;

/**
 * The picture slot opens the image picker; its result comes back under request code 1111.
 */
class FeedBackContentClickListener implements View.OnClickListener {

    final FeedBackContentActivity feedBackContentActivity;
    FeedBackContentClickListener(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        feedBackContentActivity.openImagePicker();
    }
}
