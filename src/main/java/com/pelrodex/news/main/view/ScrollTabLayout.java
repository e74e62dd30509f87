/*
 * Passes each scroll position change of a TabLayout on to one optional listener, after the base
 * class has handled it.
 */
package com.pelrodex.news.main.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class ScrollTabLayout extends TabLayout {

    private ScrollListener listener;

    public ScrollTabLayout(Context context) {
        super(context);
    }

    public ScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the change is simply dropped; a later setTabLayoutScrollListener
        // call replaces any earlier listener, and passing null turns forwarding off.
        if(listener == null)return;
        listener.onScrolled(l, t, oldl, oldt);
    }

    public void setTabLayoutScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
