package com.calsator.libs.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects clicks on WebAdActivity's content. ACTION_DOWN records the touch point in downX and
 * downY, and ACTION_UP calls handleClick when the release lies within clickRadius of that point,
 * comparing squared distances.
 */
class WebAdTouchListener implements View.OnTouchListener
{


    final WebAdActivity activity;

    WebAdTouchListener(WebAdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        {
            activity.downX = event.getX();
            activity.downY = event.getY();
            break;
        }
        case MotionEvent.ACTION_UP:
        {
            float x1 = event.getX();
            float y1 = event.getY();
            // a release within the click radius of the press counts as a click
            double dis = Math.pow(x1 - activity.downX, 2) + Math.pow(y1 - activity.downY, 2);
            if (dis <= Math.pow(activity.clickRadius, 2))
            {
                activity.handleClick();
            }
        }
        }
        // Returning false keeps the touch unconsumed, so the underlying view still receives it.
        return false;
    }
}
