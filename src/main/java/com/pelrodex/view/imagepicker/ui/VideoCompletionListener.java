/*
 * Tells the video play activity when playback reaches the end, leaving the response to its
 * onPlayCompleted method.
 */
package com.pelrodex.view.imagepicker.ui;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewPlayActivity activity;

    VideoCompletionListener(VideoViewPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onPlayCompleted();
    }
}
