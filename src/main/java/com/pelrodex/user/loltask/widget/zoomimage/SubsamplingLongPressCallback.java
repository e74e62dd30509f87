/*
 * A handler callback for SubsamplingScaleImageView that acts only on message 1 when a long-click
 * listener is set. It clears the touch count, then runs onLongPress, performLongClick and
 * endLongPress in order.
 */
package com.pelrodex.user.loltask.widget.zoomimage;

import android.os.Handler;
import android.os.Message;

class SubsamplingLongPressCallback implements Handler.Callback {

    final SubsamplingScaleImageView view;

    SubsamplingLongPressCallback(SubsamplingScaleImageView view) {
        this.view = view;
    }

    // Message 1 signals a long press
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1 && view.longClickListener != null) {
            view.touchCount = 0;
            view.onLongPress(view.longClickListener);
            view.performLongClick();
            view.endLongPress(null);
        }
        // Returning true consumes every message, whether or not it acted.
        return true;
    }
}
