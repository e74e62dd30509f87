/*
 * Fullscreen button handler: it toggles fullscreen through the activity's FullscreenController,
 * then has the player create a fullscreen copy of itself in the activity, passing true for both
 * flags.
 */
package com.evvenix.player.activity;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {
    final VideoPlayerLocal activity;

    FullscreenClickListener(VideoPlayerLocal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controller.toggleFullscreen();
        activity.player.createFullscreenCopy(activity, true, true);
    }
}
