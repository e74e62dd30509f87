/* Stand-in for the calsator ad SDK's seek step (not in the tree): runs on the playback thread. */
package com.calsator.libs.video;

import android.media.MediaPlayer;

class SeekTask implements Runnable {
    private final VideoPlayer player;
    private final long time;

    SeekTask(VideoPlayer player, long time) {
        this.player = player;
        this.time = time;
    }

    @Override
    public void run() {
        MediaPlayer mp = player.mediaPlayer;
        if (mp != null) {
            try {
                mp.seekTo((int) time);
            } catch (IllegalStateException e) {
            }
        }
    }
}
