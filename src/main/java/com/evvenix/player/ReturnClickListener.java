/*
 * Runs the same steps as the restart button except playing. It saves the mobile-network
 * permission, resets the player to state 0, refreshes the controls, hides the network tip and
 * calls the network listener's onContinue.
 */
package com.evvenix.player;

import android.view.View;

import com.evvenix.player.control.PlaySettings;

class ReturnClickListener implements View.OnClickListener {
    final WQVideoPlayer player;

    ReturnClickListener(WQVideoPlayer player) {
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
    }
}
