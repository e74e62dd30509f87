/* Stand-in for jeasonlzy's HeaderViewPager (not served here): a vertical layout whose first child is a header that
   scrolls away as the finger moves up, before the current page's scrolling view scrolls; it comes back when moving
   down once that view is at its top. Reports the header's scroll to an OnScrollListener. */
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private OnScrollListener scrollListener;
    private HeaderScrollHelper.ScrollableContainer container;
    private int maxY;
    private float lastY;

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        this.container = container;
    }

    private boolean pageAtTop() {
        View v = container != null ? container.getScrollableView() : null;
        return v == null || !v.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightSpec);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** Takes the part of a vertical move that the header uses; the children then see the rest. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float y = e.getY();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dy = (int) (lastY - y), sy = getScrollY();
            if (dy > 0 && sy < maxY) scrollBy(0, Math.min(dy, maxY - sy));
            else if (dy < 0 && sy > 0 && pageAtTop()) scrollBy(0, Math.max(dy, -sy));
        }
        lastY = y;
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScroll(t, maxY);
    }
}
