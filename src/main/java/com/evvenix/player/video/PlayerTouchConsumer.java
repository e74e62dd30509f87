package com.evvenix.player.video;

import android.view.MotionEvent;
import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

/**
 * Keeps the controls shown during a touch. Returning true for ACTION_DOWN and the other actions
 * claims the gesture. Only ACTION_UP returns false, after re-arming the timer.
 */
class PlayerTouchConsumer implements View.OnTouchListener {

    final StandardVideoPlayer player;

    PlayerTouchConsumer(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancel hide so the controls stay visible while the finger is down.
                ControlsVisibility.cancelHide();
                return true;
            case MotionEvent.ACTION_UP:
                // Re-arm the hide-controls timer once the touch ends.
                ControlsVisibility.scheduleHide(
                        player.context, player.qualityLayout);
                return false;
            default:
                return true;
        }
    }
}
