/*
 * Horizontal scroll view that forwards scroll changes to a ScrollChangeListener only while a touch
 * is in progress. dispatchTouchEvent sets a flag on ACTION_DOWN and clears it on ACTION_UP.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {
    private boolean scrolling = false;
    private ScrollChangeListener scrollListener = null;


    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrolling = true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrolling = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //只在用户触摸时回调
        if (scrollListener != null && scrolling) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollChangeListener scrollViewListener) {
        scrollListener = scrollViewListener;
    }
}
