/*
 * Base custom View that sizes itself from contentWidth and contentHeight plus padding, within the
 * limits of the parent's measure spec.
 */
package com.pelrodex.view.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Content size excluding padding; measureWidth and measureHeight add the padding on top.
     */
    protected float contentWidth;
    protected float contentHeight;

    /**
     * With EXACTLY, the spec size is returned as is. Otherwise the result is padding plus
     * contentHeight, clipped to the spec size under AT_MOST. For example, padding 10 and 10,
     * content 50 and AT_MOST 60 give min(70, 60) = 60, while UNSPECIFIED gives 70. The float is
     * added with a compound assignment, so any fraction is truncated.
     */
    protected int measureHeight(int measureSpec) {
        int measuredHeight = (getPaddingTop() + getPaddingBottom());
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            measuredHeight = val;
        } else {
            measuredHeight += contentHeight;
            if (mode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, val);
            }
        }
        return measuredHeight;
    }

    /**
     * Follows the same rules as measureHeight, using left and right padding and contentWidth.
     */
    protected int measureWidth(int measureSpec) {
        int measuredWidth = (getPaddingLeft() + getPaddingRight());
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            measuredWidth = val;
        } else {
            measuredWidth += contentWidth;
            if (mode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, val);
            }
        }
        return measuredWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }


}
