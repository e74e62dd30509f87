/*
 * Decrements the shared level without going below 0 and moves the seek bar to it; the bar's
 * listener then recomputes the result.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

import android.view.View;

class MinusClickListener implements View.OnClickListener {

    final FragmentResult owner;

    MinusClickListener(FragmentResult result) {

        owner = result;
    }

    @Override
    public void onClick(View view) {
        if (owner.level > 0) {
            owner.levelSeekBar.setProgress(--owner.level);
        }
    }
}
