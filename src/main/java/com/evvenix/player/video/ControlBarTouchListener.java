/*
 * Touch handler for the settings panel. It cancels the idle hide while a finger is down and
 * schedules it again when the finger lifts.
 */
package com.evvenix.player.video;

import android.view.MotionEvent;
import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class ControlBarTouchListener implements View.OnTouchListener {
    final StandardVideoLocalPlayer player;

    ControlBarTouchListener(StandardVideoLocalPlayer vplayer) {
        player = vplayer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ControlsVisibility.cancelIdle();
                break;
            }
            case MotionEvent.ACTION_UP: {
                ControlsVisibility.scheduleIdleHide(player.context,player.settingLayout);
                break;
            }
        }
        // Returning true consumes every action, including moves and cancels, so views beneath
        // never receive these touches; a cancel reaches neither branch and schedules nothing.
        return true;
    }
}
