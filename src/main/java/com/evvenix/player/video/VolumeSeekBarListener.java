/*
 * Sends each volume slider value to StandardVideoLocalPlayer.applyVolume with the label. Touching
 * the slider cancels the idle hide of settingLayout, and letting go schedules it again.
 */
package com.evvenix.player.video;

import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.player.control.ControlsVisibility;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final StandardVideoPlayer player;
    final TextView textView;

    VolumeSeekBarListener(StandardVideoPlayer player, TextView textView) {
        this.player = player;
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for every value change, whether or not the user made it, because fromUser isn't
        // checked.
        StandardVideoLocalPlayer.applyVolume(player, progress, textView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ControlsVisibility.cancelIdle();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ControlsVisibility.scheduleIdleHide(player.context, player.settingLayout);
    }
}
