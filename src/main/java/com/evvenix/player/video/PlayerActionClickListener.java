package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class PlayerActionClickListener implements View.OnClickListener {
    final StandardVideoPlayer player;

    PlayerActionClickListener(StandardVideoPlayer player) {
        this.player = player;
    }

    /**
     * On each click, calls cancelIdle, then reschedules the idle hide with player.idleTask.
     */
    @Override
    public void onClick(View view) {
        ControlsVisibility.cancelIdle();
        ControlsVisibility.scheduleIdleHide(player.idleTask);
    }
}
