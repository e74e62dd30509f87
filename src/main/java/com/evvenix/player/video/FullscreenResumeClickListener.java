/*
 * Handles clicks on the hardware tip dialog. It sets the hardware-tip setting to true and closes
 * the dialog. It restarts playback when the player is in state 5. In fullscreen it also reports
 * the click, with the video URL and title, to the player's callback.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.PlaySettings;
import com.evvenix.player.control.PlayerLog;

class FullscreenResumeClickListener implements View.OnClickListener {
    final StandardVideoPlayer player;

    FullscreenResumeClickListener(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        PlaySettings.setHardwareTip(true);
        player.tipDialog.dismiss();
        if (player.currentState == 5) {
            player.startPlay();
        }
        if (player.isFullscreen) {
            PlayerLog.logInfo("onClickResumeFullscreen");
            WQBaseVideoPlayer basePlayer = player;
            basePlayer.videoAllCallBack.onClickResumeFullscreen(
                    basePlayer.videoUrl, basePlayer.videoTitle);
        }
    }
}
