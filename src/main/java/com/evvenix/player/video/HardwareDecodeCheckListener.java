/*
 * Handles the hardware-decoding switch, then always saves the choice and restarts the idle hide of
 * settingPanel.
 */
package com.evvenix.player.video;

import android.widget.CompoundButton;

import com.evvenix.player.control.ControlsVisibility;
import com.evvenix.player.control.PlaySettings;
import com.pelrodex.base.util.ToastUtil;

class HardwareDecodeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StandardVideoPlayer player;

    HardwareDecodeCheckListener(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // On the first switch-on, before the tip has been acknowledged, the tip dialog shows and
        // playback pauses if currentState is 2, but the player isn't reset.
        // ResumeFullscreenClickListener then sets the tip flag, so later toggles take the else
        // branch.
        if(!PlaySettings.getHardwareTip() && isChecked) {
            player.showHardwareTipDialog();
            if(player.currentState == 2) {
                player.pauseVideo();
            }
        } else {
            if (isChecked) {
                // The toast warns to switch hardware decoding off if playback stutters.
                ToastUtil.showToastLong(player.context, "如出现卡顿，请关闭硬解码");
            }
            player.resetPlayer();
        }

        // Stored as the string "true" or "false" on both paths, including while the tip dialog is
        // showing.
        PlaySettings.setHardware((isChecked ? "true" : "false"));
        ControlsVisibility.cancelIdle();
        ControlsVisibility.scheduleIdleHide(player.context, player.settingPanel);
    }
}
