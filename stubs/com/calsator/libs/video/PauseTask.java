/* Stand-in for the calsator ad SDK's pause step (not in the tree): runs on the playback thread. */
package com.calsator.libs.video;

import android.media.MediaPlayer;

class PauseTask implements Runnable {
    private final VideoPlayer player;

    PauseTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        MediaPlayer mp = player.mediaPlayer;
        if (mp != null) {
            try {
                mp.pause();
            } catch (IllegalStateException e) {
            }
        }
    }
}
