/*
 * Each click cancels the pending hide and schedules a new one for qualityLayout, which restarts
 * its countdown.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class ControlToggleClickListener implements View.OnClickListener {
    final StandardVideoPlayer player;

    ControlToggleClickListener(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        ControlsVisibility.cancelHide();
        ControlsVisibility.scheduleHide(player.context, player.qualityLayout);
    }
}
