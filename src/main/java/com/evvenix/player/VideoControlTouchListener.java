/*
 * Consumes every touch on the control view it is attached to, so that view's own touch handling
 * and click listener never receive the events.
 */
package com.evvenix.player;

import android.view.MotionEvent;
import android.view.View;

class VideoControlTouchListener implements View.OnTouchListener {
    final WQVideoPlayer player;

    VideoControlTouchListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
