/*
 * On click, exits fullscreen on the player and does nothing else.
 */
package com.evvenix.player.video;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final WQBaseVideoPlayer player;

    PlayClickListener(WQBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.exitFullscreen();
    }
}
