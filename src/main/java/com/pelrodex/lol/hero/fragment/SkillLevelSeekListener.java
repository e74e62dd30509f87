/*
 * Keeps the fragment's level in step with the seek bar and refreshes the stats on every change.
 */
package com.pelrodex.lol.hero.fragment;

import android.widget.SeekBar;

class SkillLevelSeekListener implements SeekBar.OnSeekBarChangeListener {

    final HeroIntroFragment fragment;

    SkillLevelSeekListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The fromUser flag b is ignored, so both drags and the setProgress calls from the level
        // buttons land here.
        fragment.level = i;
        fragment.updateLevelStats();
    }

    /**
     * Nothing happens at touch start or end, because updates come only from progress changes.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
