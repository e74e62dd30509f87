package com.pelrodex.view.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set by bindDetailMenu. On ACTION_DOWN the raw screen x is stored.
 */
class TouchXRecorder implements View.OnTouchListener {
    final CommentMenu host;

    TouchXRecorder(CommentMenu host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.host.lastTouchX = (int) motionEvent.getRawX();
        }
        return false;
    }
}
