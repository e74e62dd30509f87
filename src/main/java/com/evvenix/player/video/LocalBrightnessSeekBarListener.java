/*
 * Brightness slider listener. It passes each progress value, together with the player and the
 * given text view, to applyBrightness, and holds the settings panel's idle hide while the thumb is
 * being dragged.
 */
package com.evvenix.player.video;

import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.player.control.ControlsVisibility;

class LocalBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final StandardVideoLocalPlayer player;
    final TextView timeView;

    LocalBrightnessSeekBarListener(StandardVideoLocalPlayer pl, TextView tv) {
        player = pl;
        timeView = tv;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic progress changes also apply brightness.
        StandardVideoLocalPlayer.applyBrightness(player, progress, timeView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ControlsVisibility.cancelIdle();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ControlsVisibility.scheduleIdleHide(player.context,player.settingLayout);
    }
}
