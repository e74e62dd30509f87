/*
 * Click handler that hides the player's quality panel and then calls cancelHide, so no earlier
 * scheduled hide of that panel is left pending.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class BottomBarClickListener implements View.OnClickListener {
    final StandardVideoLocalPlayer player;

    BottomBarClickListener(StandardVideoLocalPlayer vplayer) {
        player = vplayer;
    }

    @Override
    public void onClick(View v) {
        ControlsVisibility.hideView(player.qualityLayout);
        ControlsVisibility.cancelHide();
    }
}
