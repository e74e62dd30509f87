/*
 * Allows the mobile network and restarts. It saves the permission, resets the player to state 0,
 * refreshes the controls, hides the network tip, notifies the network listener and finally calls
 * startPlay.
 */
package com.evvenix.player;

import android.view.View;

import com.evvenix.player.control.PlaySettings;

class RestartClickListener implements View.OnClickListener {
    final WQVideoPlayer player;

    RestartClickListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        PlaySettings.setUseNetwork(true);
        player.mobileNetworkAllowed = true;
        player.currentState = 0;
        player.updateControlViews();
        player.networkTipView.setVisibility(View.GONE);
        if (player.networkListener != null) {
            player.networkListener.onContinue();
        }
        player.startPlay();
    }
}
