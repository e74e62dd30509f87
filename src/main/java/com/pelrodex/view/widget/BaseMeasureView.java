/*
 * Subclasses supply the drawing size through the two abstract getters, and onMeasure turns that
 * into the wrap_content size that resolveSize reconciles with the parent's spec.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自绘控件的基类：wrap_content 时按子类给出的画布大小（加内边距）测量
 */
public abstract class BaseMeasureView extends View {

    public BaseMeasureView(Context context) {
        super(context);
    }

    public BaseMeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract float getCanvasWidth();

    public abstract float getCanvasHeight();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Math.ceil rounds a fractional canvas up so it is never cut short; for example, 100.2
        // wide with 8 px padding on each side gives 101 + 16 = 117.
        int width = (int) Math.ceil(getCanvasWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(getCanvasHeight()) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the desired size under UNSPECIFIED, takes the spec size under EXACTLY,
        // and takes the smaller of the two under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
