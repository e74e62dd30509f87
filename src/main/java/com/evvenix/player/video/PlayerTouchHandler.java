package com.evvenix.player.video;

import android.view.MotionEvent;
import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

/** Cancels the pending hide of the controls on touch down and schedules it again on touch up. */
class PlayerTouchHandler implements View.OnTouchListener {
    final StandardVideoPlayer player;

    PlayerTouchHandler(StandardVideoPlayer player) {
        this.player = player;
    }

    /**
     * Always returns false, so the touch still reaches the view's own handling after the hide
     * timer is cancelled or re-armed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ControlsVisibility.cancelHide();
                return false;
            case MotionEvent.ACTION_UP:
                ControlsVisibility.scheduleHide(
                        player.context, player.qualityLayout);
                return false;

        }
        return false;
    }
}
