/*
 * Listener for the idle slide started by hideViewIfIdle. It keeps ControlsVisibility.animating
 * true while the slide runs, so repeated idle hides are skipped. When the slide ends, it sets the
 * view GONE, cancels the idle timer and clears the flag.
 */
package com.evvenix.player.control;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final View view;

    ShowAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ControlsVisibility.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        ControlsVisibility.cancelIdle();
        ControlsVisibility.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
