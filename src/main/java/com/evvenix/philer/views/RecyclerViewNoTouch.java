/*
 * A RecyclerView that receives no touch input.
 */
package com.evvenix.philer.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecyclerViewNoTouch extends RecyclerView {
    public RecyclerViewNoTouch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without dispatching means neither this view nor its children get
        // touches, so there is no scrolling and no item clicks.
        return false;
    }

}
