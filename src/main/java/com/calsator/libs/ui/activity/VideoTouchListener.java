package com.calsator.libs.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the video into clicks for VideoActivity. A press stores its coordinates in the
 * activity's downX and downY, and a release within clickRadius of that point calls handleClick.
 */
class VideoTouchListener implements View.OnTouchListener {

    final VideoActivity activity;

    VideoTouchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            activity.downX = event.getX();
            activity.downY = event.getY();
            break;
        }
        case MotionEvent.ACTION_UP: {
            float x0 = event.getX();
            float y0 = event.getY();
            // a release within the click radius of the press counts as a click
            double dis = Math.pow(x0 - activity.downX, 2) + Math.pow(y0 - activity.downY, 2);
            // Squared distances are compared, so no square root is needed; a radius of 10 accepts
            // a move of 6,8 because 36+64 = 100.
            if (dis <= Math.pow(activity.clickRadius, 2)) {
                activity.handleClick();
            }
        }
        break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
