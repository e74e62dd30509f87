/*
 * A ViewPager driven by vertical swipes: it installs DefaultTransformer so pages move vertically,
 * and hands each touch event to the stock horizontal pager logic after swapping its axes, so a
 * vertical drag reads as a horizontal one.
 */
package com.pelrodex.view.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 让Viewpager显示的是上下滑动
 *
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, so every instance gets the vertical page movement,
        // with normal drawing order.
        this.setPageTransformer(false, new DefaultTransformer());
    }

    /**
     * Maps Y proportionally onto the width and X onto the height, then scales the new Y by 0.3.
     * Example: in a 400x800 view, touch (100, 400) becomes x = 400/800*400 = 200 and y =
     * 100/400*800 = 200, stored as 60.
     */
    private MotionEvent transformEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        float x = (event.getY() / height) * width;
        float y = (event.getX() / width) * height;

        event.setLocation(x, (float) (y * 0.3));

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A copy is transformed so the caller's event keeps its original coordinates.
        MotionEvent ev = MotionEvent.obtain(event);
        ev = transformEvent(ev);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MotionEvent ev = MotionEvent.obtain(event);
        ev = transformEvent(ev);

        return super.onTouchEvent(ev);
    }

}
