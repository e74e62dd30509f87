/*
 * Increments the shared level without going above the seek bar's maximum of 17 and moves the bar,
 * which triggers a recompute.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

import android.view.View;

class PlusClickListener implements View.OnClickListener {

    final FragmentResult owner;

    PlusClickListener(FragmentResult result) {
        owner = result;
    }

    @Override
    public void onClick(View view) {
        if (owner.level < 17) {
            owner.levelSeekBar.setProgress(++owner.level);
        }
    }
}
