/*
 * Starts playback as soon as the media player has prepared the video, so it plays without any user
 * action.
 */
package com.pelrodex.view.imagepicker.ui;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewPlayActivity activity;

    VideoPreparedListener(VideoViewPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
