/*
 * Handles the tip dialog's button. It sets the hardware-tip flag, closes the dialog, restarts from
 * the thumbnail if currentState is 5, and in fullscreen reports onHostPaused with the current url
 * and headers.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.PlayerLog;
import com.evvenix.player.control.PlaySettings;

class ResumeFullscreenClickListener implements View.OnClickListener {
    final StandardVideoLocalPlayer player;

    ResumeFullscreenClickListener(StandardVideoLocalPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // Once this flag is set, HardwareDecodeCheckListener stops showing the dialog and resets
        // the player instead.
        PlaySettings.setHardwareTip(true);
        player.hardwareTipDialog.dismiss();
        if(player.currentState == 5) {
            player.startPlayFromThumb();
        }

        if(player.isFullscreen) {
            PlayerLog.logInfo("onClickResumeFullscreen");
            player.videoAllCallBack.onHostPaused(player.url, player.headers);
        }
    }
}
