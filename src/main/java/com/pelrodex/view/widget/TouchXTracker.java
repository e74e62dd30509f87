package com.pelrodex.view.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set by bindCommentMenu.
 */
class TouchXTracker implements View.OnTouchListener {
    final CommentMenu host;

    TouchXTracker(CommentMenu host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Remember where the finger went down so the popup can be placed there
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.host.lastTouchX = (int) motionEvent.getRawX();
        }
        // Returning false leaves the touch unconsumed, so the long-click still fires.
        return false;
    }
}
