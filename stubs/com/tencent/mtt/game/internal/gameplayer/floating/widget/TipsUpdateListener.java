/* Stand-in for the H5 game SDK's minimize tips animation step (not served): the tips keep their size. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.ValueAnimator;

class TipsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    TipsUpdateListener(MinimizeTips tips) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
