/*
 * Back button handler: it releases the activity's player first, so playback stops before the
 * activity finishes.
 */
package com.evvenix.player.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoPlayerLocal activity;

    BackClickListener(VideoPlayerLocal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.releasePlayer();
        activity.finish();
    }
}
