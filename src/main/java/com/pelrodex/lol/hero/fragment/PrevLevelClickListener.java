/*
 * Lowers the fragment's skill level by one through its seek bar.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class PrevLevelClickListener implements View.OnClickListener {

    final HeroIntroFragment fragment;

    PrevLevelClickListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Level 0 is the floor: from 1, the pre-decrement sets level to 0 and moves the bar there.
        if (fragment.level > 0) {
            fragment.levelSeekBar.setProgress(--fragment.level);
        }
    }
}
