/*
 * Touch handler for the match filter popup: touches flagged as outside the popup are consumed, and
 * any other touch returns false so normal handling goes on.
 */
package com.pelrodex.lol.match.view;

import android.view.MotionEvent;
import android.view.View;

// 外部区域触摸事件
class FilterMatchPopOutsideTouchListener implements View.OnTouchListener {

    final FilterMatchPop popup;

    FilterMatchPopOutsideTouchListener(FilterMatchPop popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return false;
    }

}
