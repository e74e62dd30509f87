/*
 * Seek bar listener that writes the progress into the shared level and recomputes the result
 * fragment. It also fires on programmatic changes made by the plus and minus buttons.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

import android.widget.SeekBar;

class LevelSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FragmentResult result;

    LevelSeekListener(FragmentResult result) {
        this.result = result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FragmentResult.level = progress;
        try {
            result.refreshStats();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar getAttributes) {

    }
}
