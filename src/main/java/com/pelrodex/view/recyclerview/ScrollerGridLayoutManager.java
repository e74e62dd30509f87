/*
 * A GridLayoutManager whose vertical scrolling can be switched off at run time while it still lays
 * out its grid.
 */
package com.pelrodex.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ScrollerGridLayoutManager extends GridLayoutManager {

    /**
     * Starts true, so the grid scrolls as usual until it is disabled.
     */
    private boolean scrollEnabled = true;

    public ScrollerGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollerGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    /**
     * Returning false makes RecyclerView ignore vertical scrolling, including drags. Horizontal
     * scrolling is left unchanged.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return scrollEnabled && super.canScrollVertically();
    }
}
