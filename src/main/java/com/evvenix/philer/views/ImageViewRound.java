/*
 * An image view that measures itself against its width constraint in both directions.
 */
package com.evvenix.philer.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewRound extends AppCompatImageView {
    public ImageViewRound(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec, e.g. an exact width of 100px yields a
        // 100x100 view.
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }
}
