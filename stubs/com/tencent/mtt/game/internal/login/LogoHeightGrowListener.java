/* Stand-in for the H5 game SDK's loading dialog logo animation step (not served): the logo keeps its size. */
package com.tencent.mtt.game.internal.login;

import android.animation.ValueAnimator;

class LogoHeightGrowListener implements ValueAnimator.AnimatorUpdateListener {
    LogoHeightGrowListener(LoadingDialog dialog) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
