/*
 * Touch interceptor for ChoiceItemPopWindow that consumes ACTION_OUTSIDE events by returning true
 * and passes every other event on by returning false.
 */
package com.pelrodex.zzq.equipment.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final ChoiceItemPopWindow popWindow;

    OutsideTouchListener(ChoiceItemPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //触摸位置在窗口外面时拦截事件
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return false;
    }
}
