/*
 * A HorizontalScrollView whose three setup entry points all end in setParam, which only hides the
 * horizontal scroll bar.
 */
package com.evvenix.lol.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/** The scrolling strip of column tabs; the callers fill and size its tab views themselves. */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one that layout inflation uses.
     */
    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, View content, View column) {
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * setParams and setup both forward their arguments to setParam unchanged, so all three calls
     * behave alike.
     */
    public void setParams(Activity activity, int screenWidth, View content, View column) {
        setParam(activity, screenWidth, content, column);
    }

    public void setup(Activity activity, int screenWidth, View content, View column) {
        setParam(activity, screenWidth, content, column);
    }
}
