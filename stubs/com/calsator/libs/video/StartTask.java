/* Stand-in for the calsator ad SDK's start step (not in the tree): runs on the playback thread. */
package com.calsator.libs.video;

import android.media.MediaPlayer;

class StartTask implements Runnable {
    private final VideoPlayer player;

    StartTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        MediaPlayer mp = player.mediaPlayer;
        if (mp != null) {
            try {
                mp.start();
            } catch (IllegalStateException e) {
            }
        }
    }
}
