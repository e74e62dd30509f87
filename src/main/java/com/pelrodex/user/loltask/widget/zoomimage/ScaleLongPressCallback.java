/*
 * A handler callback that acts only on message 1 when a long-click listener is set. It resets the
 * view's touch count, then runs onLongPress, performLongClick and endLongPress in that order.
 */
package com.pelrodex.user.loltask.widget.zoomimage;

import android.os.Handler;
import android.os.Message;

class ScaleLongPressCallback implements Handler.Callback {

    final ScaleImageView view;

    ScaleLongPressCallback(ScaleImageView view) {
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
        // Every message is marked handled, including the ones that are ignored.
        return true;
    }
}
