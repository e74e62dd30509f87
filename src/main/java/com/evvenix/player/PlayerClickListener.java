/*
 * Forwards a click on the attached view to the player's handleClick, whichever view was clicked.
 */
package com.evvenix.player;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {
    final WQVideoPlayer player;

    PlayerClickListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {

        this.player.handleClick();
    }
}
