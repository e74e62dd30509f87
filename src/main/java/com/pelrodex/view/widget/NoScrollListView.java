/*
 * List view that measures to the full height of all its rows, so an enclosing scroller does the
 * scrolling instead of the list.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部条目高度展开、自身不滚动的 ListView
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE shifted right by two still fits in the 30 bits a measure spec has for
        // size. AT_MOST with that huge limit lets the list take the summed height of its rows.
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }
}
