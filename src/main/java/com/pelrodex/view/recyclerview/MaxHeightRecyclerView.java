/*
 * A RecyclerView whose height can be capped. A positive maxHeight replaces the parent's height
 * constraint with an at-most limit of that many pixels.
 */
package com.pelrodex.view.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mHeightSpec=heightSpec;
        // Zero or a negative value keeps the incoming spec, so the list measures as a plain
        // RecyclerView; the field starts at 0.
        if (maxHeight>0){
            mHeightSpec=View.MeasureSpec.makeMeasureSpec(maxHeight,View.MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec,mHeightSpec);
    }

    public void setMaxHeight(int maxHeight){
        // The value is only read in onMeasure, so it takes effect from the next measure pass.
        this.maxHeight=maxHeight;
        invalidate();
    }
}
