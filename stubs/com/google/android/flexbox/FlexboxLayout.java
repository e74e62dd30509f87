/* Stand-in for google/flexbox-layout's FlexboxLayout (not served here): children in wrapping rows, laid out as the
   flow layout stand-in it extends does. */
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

public class FlexboxLayout extends FlowLayout {

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
