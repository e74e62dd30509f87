package com.evvenix.lol.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The old layouts' name for the live grid that never scrolls itself. */
public class NoScrollGridView extends com.pelrodex.view.gridview.NoScrollGridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
