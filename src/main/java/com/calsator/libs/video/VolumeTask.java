/*
 * Applies a left and right volume pair to the player's MediaPlayer when run on the playback
 * handler. It does nothing if the player has not been created yet or has already been released.
 */
package com.calsator.libs.video;

import android.media.MediaPlayer;

class VolumeTask implements Runnable {
    private final VideoPlayer player;
    private final float leftVolume;
    private final float rightVolume;

    VolumeTask(VideoPlayer player, float leftVolume, float rightVolume) {
        this.player = player;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    @Override
    public void run() {
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
}
