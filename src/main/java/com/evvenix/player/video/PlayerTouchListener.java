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
     * A press cancels the idle hide and a release schedules it again. Returning true consumes
     * every touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ControlsVisibility.cancelIdle();
                break;
            }
            case MotionEvent.ACTION_UP: {
                ControlsVisibility.scheduleIdleHide(player.context, player.settingLayout);
            }
        }

        return true;
    }
}
