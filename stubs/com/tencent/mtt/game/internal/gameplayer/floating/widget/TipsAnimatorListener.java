/* Stand-in for the H5 game SDK's minimize tips animation listener (not served): the tips need nothing at the animation's end. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.AnimatorListenerAdapter;

class TipsAnimatorListener extends AnimatorListenerAdapter {
    TipsAnimatorListener(MinimizeTips tips) {
    }
}
