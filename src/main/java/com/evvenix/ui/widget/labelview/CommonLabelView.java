package com.evvenix.ui.widget.labelview;

import android.content.Context;
import android.view.View;

/** Sizes the drop-down label panels of the old list screens. */
public class CommonLabelView {

    /** Height from the anchor's bottom edge to the bottom of the screen. */
    public static int getwindowHight(View anchor, Context context) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return context.getResources().getDisplayMetrics().heightPixels - location[1] - anchor.getHeight();
    }
}
