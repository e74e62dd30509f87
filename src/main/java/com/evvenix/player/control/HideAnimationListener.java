/*
 * Ends the hideView slide by setting the view GONE and cancelling any pending idle hide for it.
 */
package com.evvenix.player.control;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final View view;

    HideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        ControlsVisibility.cancelIdle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
