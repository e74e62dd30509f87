/*
 * Reacts to the hardware decoding switch. When it is turned on and getHardwareTip is false, the
 * tip is shown. In every other case playback restarts from the thumbnail. The choice is always
 * saved, and the settings panel's idle hide is then rescheduled.
 */
package com.evvenix.player.video;

import android.widget.CompoundButton;

import com.evvenix.player.control.ControlsVisibility;
import com.evvenix.player.control.PlaySettings;
import com.pelrodex.base.util.ToastUtil;

class HardwareDecodeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final StandardVideoLocalPlayer player;

    HardwareDecodeToggleListener(StandardVideoLocalPlayer pl) {
        player = pl;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!PlaySettings.getHardwareTip() && isChecked) {
            player.showHardwareTip();
            // In the tip path, playback is restarted only when currentState is 2.
            if (player.currentState == 2)
                player.onClickStartIcon();
        } else {
            if (isChecked) {
                // Switching on after the tip has been seen shows a long toast advising the user to
                // turn hardware decoding off if playback stutters.
                ToastUtil.showToastLong(player.context, "如出现卡顿，请关闭硬解码");
            }
            player.startPlayFromThumb();
        }
        // Stored as the string true or false, whichever branch ran.
        PlaySettings.setHardware(isChecked ? "true" : "false");
        //重新显示延迟隐藏
        ControlsVisibility.cancelIdle();
        ControlsVisibility.scheduleIdleHide(player.context,player.settingLayout);
    }
}
