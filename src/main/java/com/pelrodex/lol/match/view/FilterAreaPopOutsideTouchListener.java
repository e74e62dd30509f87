/*
 * Touch handler for the area filter popup: touches reported as outside the popup are consumed, and
 * any other touch returns false so normal handling goes on.
 */
package com.pelrodex.lol.match.view;

import android.view.MotionEvent;
import android.view.View;

class FilterAreaPopOutsideTouchListener implements View.OnTouchListener {
    final FilterAreaPop popup;

    FilterAreaPopOutsideTouchListener(FilterAreaPop popup) {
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
