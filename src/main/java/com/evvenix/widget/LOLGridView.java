package com.evvenix.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The old layouts' grid that shows all its rows inside a scrolling page. */
public class LOLGridView extends com.pelrodex.view.gridview.NoScrollGridView {
    public LOLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
