/*
 * Pauses a playing video on any touch and shows the play button again, while leaving the touch
 * event for other handlers.
 */
package com.pelrodex.view.imagepicker.ui;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchPauseListener implements View.OnTouchListener {
    final VideoViewPlayActivity activity;

    VideoTouchPauseListener(VideoViewPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.videoView.isPlaying() && activity.videoView.canPause()) {
            activity.playButton.setVisibility(View.VISIBLE);
            activity.videoView.pause();
        }
        // Not consuming the touch lets the view's own touch handling still run.
        return false;
    }
}
