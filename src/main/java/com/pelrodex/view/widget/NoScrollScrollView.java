/*
 * Scroll view whose scrolling is off by default and is switched on with setScrollingEnabled. While
 * it is off, touches pass through to its children, and each intercepted touch event is also
 * reported to an optional listener.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoScrollScrollView extends ScrollView {

    private boolean scrollingEnabled = false;
    private OnClickListener touchListener;

    public NoScrollScrollView(Context context) {
        super(context);
    }

    public NoScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollingEnabled){
            if(touchListener != null) {
                // Called with a null view for every event that reaches the intercept check, not
                // once per tap, so the listener must not use its argument.
                touchListener.onClick(null);
            }
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        }

        // Refusing the down event while scrolling is off means this view does not take the
        // gesture, so the gesture's later events are not delivered here.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    public void setTouchListener(OnClickListener listener) {
        this.touchListener = listener;
    }
}
