package com.pelrodex.lol.match.activity;

import android.view.View;

import com.pelrodex.news.detail.view.ImageDetailActivity;

/**
 * Opens ImageDetailActivity for the one image URL fixed when this listener is built, so each image
 * view needs its own instance with its own URL.
 */
class MatchTeamImageClickListener implements View.OnClickListener {


    final MatchTeamActivity activity;
    final String imageUrl;

    MatchTeamImageClickListener(MatchTeamActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        ImageDetailActivity.startWithPic(activity, imageUrl);
    }
}
