/*
 * Image view that always measures as a square whose side is the width it is offered, so its height
 * follows its width.
 */
package com.pelrodex.zzq.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SqureImageView extends AppCompatImageView {


    public SqureImageView(Context context) {
        super(context);
    }

    public SqureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SqureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Set first so that getMeasuredWidth below can read the width; the height value is then
        // discarded.
        setMeasuredDimension(width, height);

        // 以宽度作为宽高，保持正方形
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Passing the same EXACTLY spec for both sides forces a square: for example, a 300 px wide
        // slot gives 300×300 whatever the height spec.
        super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
    }

}
