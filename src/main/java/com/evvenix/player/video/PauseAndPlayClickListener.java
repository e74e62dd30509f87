/*
 * On click, turns off the fullscreen controller's orientation sensor when a controller exists,
 * then exits fullscreen on the player.
 */
package com.evvenix.player.video;

import android.view.View;

class PauseAndPlayClickListener implements View.OnClickListener {
    final WQBaseVideoPlayer player;

    PauseAndPlayClickListener(WQBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.fullscreenController != null) {
            player.fullscreenController.setSensorEnabled(false);
        }
        player.exitFullscreen();
    }
}
