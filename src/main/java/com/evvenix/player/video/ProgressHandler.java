package com.evvenix.player.video;

import android.os.Handler;
import android.os.Message;

/**
 * Built with the no-argument constructor, so it runs on the creating thread's looper. A skipped
 * update is dropped, not retried.
 */
class ProgressHandler extends Handler {
    final StandardVideoPlayer player;

    ProgressHandler(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Skip the update while the user is interacting with the player
        if(!player.isTouchingSeekBar && !player.isChangingPosition && !player.isChangingVolume) {
            player.updateProgress();
        }
    }
}
