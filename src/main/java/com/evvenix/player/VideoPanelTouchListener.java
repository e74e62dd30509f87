/*
 * Consumes every touch on the panel it is attached to, so the panel's default touch handling and
 * any click listener on it never run.
 */
package com.evvenix.player;

import android.view.MotionEvent;
import android.view.View;

class VideoPanelTouchListener implements View.OnTouchListener {
    final WQVideoPlayer player;

    VideoPanelTouchListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
