/*
 * Adds an init step that must be called once the view is in its hierarchy, because it looks up the
 * title view from the root view.
 */
package com.pelrodex.moments.main.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lzy.widget.HeaderViewPager;
import com.pelrodex.moments.R;

/**
 * 圈子页的头部滑动容器：头部滑走时，标题栏里的圈子名随之渐显
 */
public class HeaderViewPagerP extends HeaderViewPager {

    public HeaderViewPagerP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 标题栏（ll_title）的透明度跟随头部滑出的比例，头部完全滑走时不透明
     */
    public void init() {
        View title = getRootView().findViewById(R.id.ll_title);
        // When the root has no title view, no scroll listener is installed.
        if (title == null) {
            return;
        }
        title.setAlpha(0f);
        // currentY 150 of maxY 300 gives alpha 0.5; a maxY of 0 keeps the title transparent
        // instead of dividing by zero.
        setOnScrollListener((currentY, maxY) -> title.setAlpha(maxY > 0 ? (float) currentY / maxY : 0f));
    }
}
