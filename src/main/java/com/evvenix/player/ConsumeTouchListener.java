/*
 * Returns true for every touch event, so the view it is attached to consumes each touch and its
 * own touch handling never runs.
 */
package com.evvenix.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * 空触摸
 */
class ConsumeTouchListener implements View.OnTouchListener {
    final WQVideoPlayer player;

    ConsumeTouchListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
