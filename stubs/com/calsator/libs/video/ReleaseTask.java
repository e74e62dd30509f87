/* Stand-in for the calsator ad SDK's release step (not in the tree): frees the handed-over player and ends its playback thread. */
package com.calsator.libs.video;

import android.media.MediaPlayer;
import android.os.HandlerThread;

class ReleaseTask implements Runnable {
    private final MediaPlayer mediaPlayer;
    private final HandlerThread thread;

    ReleaseTask(VideoPlayer player, MediaPlayer mediaPlayer, HandlerThread thread) {
        this.mediaPlayer = mediaPlayer;
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
        } catch (Exception e) {
        }
        thread.quit();
    }
}
