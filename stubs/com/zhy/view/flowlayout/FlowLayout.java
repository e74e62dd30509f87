/* Stand-in for hongyangAndroid's flowlayout FlowLayout (not served here): lays its children out left to right,
   starting a new row when one is full. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places (when layout is true) or measures the children in rows of the given width; returns the height used. */
    private int rows(int width, boolean layout) {
        int left = getPaddingLeft(), right = width - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        for (int k = 0; k < getChildCount(); k++) {
            View v = getChildAt(k);
            if (v.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            int w = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Each row always starts at the left padding. The library's FlowLayout can also centre
            // or right-align each row through its tag_gravity attribute, which this stub does not
            // read.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                v.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + v.getMeasuredWidth(), y + lp.topMargin + v.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec);
        int widest = 0;
        for (int k = 0; k < getChildCount(); k++) {
            View v = getChildAt(k);
            if (v.getVisibility() == GONE) continue;
            measureChildWithMargins(v, widthSpec, 0, heightSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            widest += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY ? width : Math.min(width, widest + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(w, resolveSize(rows(w, false), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows(r - l, true);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
