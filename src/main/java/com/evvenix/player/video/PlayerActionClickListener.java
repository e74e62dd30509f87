package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class PlayerActionClickListener implements View.OnClickListener {
    final StandardVideoPlayer player;

    PlayerActionClickListener(StandardVideoPlayer player) {
        this.player = player;
    }

    /**
     * On each click, reschedules the idle hide with player.idleTask, then calls cancelIdle.
     */
    @Override
    public void onClick(View view) {
        ControlsVisibility.scheduleIdleHide(player.idleTask);
        ControlsVisibility.cancelIdle();
    }
}
