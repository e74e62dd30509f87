/*
 * Pauses an Adview's automatic page rotation while a finger is down and schedules its resumption
 * when the gesture ends.
 */
package com.pelrodex.advertnew.adcontroller.view;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
    final Adview owner;

    AdTouchListener(Adview adview) {
        owner = adview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                owner.pauseAutoScroll();break;
            // ACTION_CANCEL and every other unlisted action fall into this resume branch, while
            // moves leave the paused state as it is.
            case MotionEvent.ACTION_UP:
            default:
                owner.resumeAutoScroll();break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still receives it and can
        // swipe.
        return false;
    }
}
