/*
 * Back button on the failure view: like the normal back button, it releases the activity's player
 * and then finishes the activity.
 */
package com.evvenix.player.activity;

import android.view.View;

class FailBackListener implements View.OnClickListener {
    final VideoPlayerLocal activity;

    FailBackListener(VideoPlayerLocal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.releasePlayer();
        activity.finish();
    }
}
