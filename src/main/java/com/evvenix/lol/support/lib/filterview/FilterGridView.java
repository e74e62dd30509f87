/*
 * A GridView that measures with an AT_MOST height of Integer.MAX_VALUE >> 2, so it lays out all
 * its rows at full height instead of limiting itself to its parent's height.
 */
package com.evvenix.lol.support.lib.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FilterGridView extends GridView {

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGridView(Context context) {
        super(context);
    }

    public FilterGridView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted by two so the size fits in the bits MeasureSpec keeps for size.
        int measureHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureHeight);
    }
}
