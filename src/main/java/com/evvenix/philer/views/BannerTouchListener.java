/*
 * Stops the banner's auto-rotation while the pager is being touched and schedules it again when
 * the gesture ends.
 */
package com.evvenix.philer.views;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final BannerHelper helper;

    BannerTouchListener(BannerHelper bannerHelper) {
        this.helper = bannerHelper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A press or drag cancels the pending tick, so the page does not jump under the user's
            // finger.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                helper.cancelNext();
                break;
            // Any other action, such as ACTION_UP or ACTION_CANCEL, restarts the three-second
            // timer unless the helper is paused.
            default:
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    break;
                }
                helper.scheduleNext();
        }

        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }
}
