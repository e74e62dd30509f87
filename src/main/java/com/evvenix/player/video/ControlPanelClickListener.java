/*
 * Click handler for the quality panel. It cancels any pending hide and then schedules a new one,
 * so each click starts the panel's hide countdown again.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class ControlPanelClickListener implements View.OnClickListener {
    final StandardVideoLocalPlayer player;

    ControlPanelClickListener(StandardVideoLocalPlayer vplayer) {
        player = vplayer;
    }

    public void onClick(View v) {
        ControlsVisibility.cancelHide();
        ControlsVisibility.scheduleHide(player.context,player.qualityLayout);
    }
}
