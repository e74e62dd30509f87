/*
 * Turns GestureDetector callbacks into one start event and one end event per drag, tracked by the
 * scrolling flag.
 */
package com.evvenix.lol.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Gesture listener that reports the start and the end (fling or lift) of a scroll drag. */
public class GestureHelper extends GestureDetector.SimpleOnGestureListener {
    private GestureCallback callback;
    /**
     * True from the first onScroll until a fling or the next down event.
     */
    private boolean scrolling;

    public interface GestureCallback {
        void onScrollStart();

        void onScrollEnd();
    }

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A drag lifted without a fling is only closed here, when the next touch begins.
        end();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scrolling && callback != null) {
            callback.onScrollStart();
        }
        // Later onScroll calls of the same drag fire no second start.
        scrolling = true;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        end();
        return false;
    }

    private void end() {
        if (scrolling && callback != null) {
            callback.onScrollEnd();
        }
        scrolling = false;
    }
}
