/*
 * Exposes setScroll as a second name for NoScrollViewPager's setPagingEnabled. It adds no other
 * behavior.
 */
package com.pelrodex.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrodex.view.widget.NoScrollViewPager;

/**
 * 可开关左右滑动的 ViewPager
 */
public class ControlScrollViewPager extends NoScrollViewPager {

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setPagingEnabled(scroll);
    }
}
