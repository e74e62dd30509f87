/*
 * Copies each animated value of the flip animator into the button's rotationAngle and invalidates
 * it, so every frame is drawn at the new angle.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.ValueAnimator;

class FlipUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HoverFlipButton flipView;

    FlipUpdateListener(HoverFlipButton view) {
        flipView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        flipView.rotationAngle = (Float) animation.getAnimatedValue();
        flipView.invalidate();
    }
}
