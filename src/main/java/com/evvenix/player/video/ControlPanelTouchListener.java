/*
 * Touch handler for the quality panel with the same press and release timing as the touch
 * consumer, except that it never consumes an event.
 */
package com.evvenix.player.video;

import android.view.MotionEvent;
import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class ControlPanelTouchListener implements View.OnTouchListener {
    final StandardVideoLocalPlayer player;

    ControlPanelTouchListener(StandardVideoLocalPlayer vplayer) {
        player = vplayer;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ControlsVisibility.cancelHide();
                break;
            }
            case MotionEvent.ACTION_UP: {
                ControlsVisibility.scheduleHide(player.context,player.qualityLayout);
                break;
            }
        }
        // Returning false for every action leaves the view's own touch and click handling in
        // place, so this listener only observes the press and release.
        return false;
    }
}
