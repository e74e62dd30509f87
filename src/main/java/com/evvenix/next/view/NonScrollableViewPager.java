/*
 * ViewPager with swipe paging off by default; touches reach the base ViewPager only after
 * setScrollEnabled(true), and while it is disabled it neither intercepts nor consumes them.
 */
package com.evvenix.next.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonScrollableViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public NonScrollableViewPager(@NonNull Context context) {
        super(context);
    }

    public NonScrollableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit keeps the base class from seeing the event at all while disabled, so
        // child views receive the touches.
        return scrollEnabled && super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
