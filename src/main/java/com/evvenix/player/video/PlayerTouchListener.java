package com.evvenix.player.video;

import android.view.MotionEvent;
import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class PlayerTouchListener implements View.OnTouchListener {
    final StandardVideoPlayer player;

    PlayerTouchListener(StandardVideoPlayer player) {
        this.player = player;
    }

    /**
     * 0 and 1 are ACTION_DOWN and ACTION_UP: a press cancels the idle hide and a release schedules
     * it again. Returning true consumes every touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case 0: {
                ControlsVisibility.cancelIdle();
                break;
            }
            case 1: {
                ControlsVisibility.scheduleIdleHide(player.context, player.settingLayout);
            }
        }

        return true;
    }
}
