/*
 * Handles a click on the control area: unless the player is locked, it hides the network tip and
 * refreshes the player's control views.
 */
package com.evvenix.player;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final WQVideoPlayer player;

    ControlClickListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.locked) return;
        player.networkTipView.setVisibility(View.GONE);
        player.updateControlViews();
    }
}
