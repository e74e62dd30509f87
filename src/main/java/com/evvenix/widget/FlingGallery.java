/*
 * Keeps at most one child, the adapter's view for the current position, swapped in showItem
 * whenever the position changes. One GestureDetector sees touches both on their way to children
 * and at the layout; each fling moves one position unless flings are off, and stops at the first
 * and last items.
 */
package com.evvenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one item view of its adapter at a time; a fling to the left shows the next item, a fling
 * to the right the previous one.
 */
public class FlingGallery extends FrameLayout {

    private Adapter adapter;
    /**
     * -1 before anything is shown; setAdapter resets it so the asked-for item is shown even if it
     * equals the old position.
     */
    private int currentPosition;
    private boolean flingEnabled = true;
    private final GestureDetector detector;

    public FlingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingEnabled) {
                    // A negative x velocity is a leftward fling and goes forward: from 3, left
                    // shows 4 and right shows 2.
                    showItem(currentPosition + (velocityX < 0 ? 1 : -1));
                }
                return true;
            }
        });
    }

    public void setAdapter(Adapter adapter, int position) {
        this.adapter = adapter;
        currentPosition = -1;
        showItem(position);
    }

    public void setFlingEnabled(boolean enabled) {
        flingEnabled = enabled;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void showItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == currentPosition) {
            return;
        }
        currentPosition = position;
        removeAllViews();
        addView(adapter.getView(position, null, this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Watching without intercepting lets children keep their touches while a fling over them
        // is still seen.
        detector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
