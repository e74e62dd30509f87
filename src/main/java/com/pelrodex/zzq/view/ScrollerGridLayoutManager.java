/*
 * GridLayoutManager whose vertical scrolling can be turned off through setScrollEnabled(false);
 * while the flag is true it behaves exactly like the base class. Horizontal scrolling is
 * untouched.
 */
package com.pelrodex.zzq.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ScrollerGridLayoutManager extends GridLayoutManager {
    public ScrollerGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollerGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Starts as true, so scrolling is on until turned off.
     */
    private boolean scrollEnabled = true;

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }


    /**
     * Returns false whenever scrolling is disabled; otherwise it defers to the base class, which
     * also returns false for a horizontal grid.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll

        return scrollEnabled && super.canScrollVertically();
    }
}
