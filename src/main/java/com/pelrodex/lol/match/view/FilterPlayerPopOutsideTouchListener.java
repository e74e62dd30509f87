/*
 * Touch handler for the player filter popup: touches flagged as outside the popup are consumed,
 * and any other touch returns false so normal handling goes on.
 */
package com.pelrodex.lol.match.view;

import android.view.MotionEvent;
import android.view.View;

// 外部区域触摸事件
class FilterPlayerPopOutsideTouchListener implements View.OnTouchListener {

    final FilterPlayerPop popup;

    FilterPlayerPopOutsideTouchListener(FilterPlayerPop popup) {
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
