/*
 * Raises the fragment's skill level by one through its seek bar.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class NextLevelClickListener implements View.OnClickListener {

    final HeroIntroFragment fragment;

    NextLevelClickListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // levels are indexed 0..17
        if (fragment.level < 17) {
            // Increments level first, then passes the new value: from 16 this sets 17, and at 17
            // the guard stops.
            fragment.levelSeekBar.setProgress(++fragment.level);
        }
    }
}
