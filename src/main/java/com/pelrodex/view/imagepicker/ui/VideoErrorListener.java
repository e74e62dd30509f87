/*
 * Reports media player errors to the video play activity, whatever the error codes are.
 */
package com.pelrodex.view.imagepicker.ui;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewPlayActivity activity;

    VideoErrorListener(VideoViewPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.onPlayError();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
