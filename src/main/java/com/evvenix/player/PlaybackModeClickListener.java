/*
 * Accepts playback over the mobile network. It stores the permission in PlaySettings and on the
 * player, moves the player to state 5, hides the network tip and notifies the network listener,
 * but does not start playback.
 */
package com.evvenix.player;

import android.view.View;

import com.evvenix.player.control.PlaySettings;

class PlaybackModeClickListener implements View.OnClickListener {
    final WQVideoPlayer player;

    PlaybackModeClickListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        PlaySettings.setUseNetwork(true);
        player.mobileNetworkAllowed = true;
        player.currentState = 5;
        player.updateControlViews();
        // The tip is hidden both on the view returned by getWQVideoPlayer() and on this player's
        // own tip view.
        player.getWQVideoPlayer().networkTipView.setVisibility(View.GONE);
        player.networkTipView.setVisibility(View.GONE);
        if (player.networkListener != null) {
            player.networkListener.onContinue();
        }
    }


}
