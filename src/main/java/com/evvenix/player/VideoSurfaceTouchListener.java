/*
 * Claims every touch on the video surface view by returning true, so that view's own touch
 * handling and click listener never see the events.
 */
package com.evvenix.player;

import android.view.MotionEvent;
import android.view.View;

class VideoSurfaceTouchListener implements View.OnTouchListener {
    final WQVideoPlayer player;

    VideoSurfaceTouchListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
