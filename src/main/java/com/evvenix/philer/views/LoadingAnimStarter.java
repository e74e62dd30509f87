/*
 * Creates and starts the endless sweep of a ViewLoadingAnim: a one-second translationX animation
 * that restarts on each cycle, with LoadingAnimUpdateListener attached.
 */
package com.evvenix.philer.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

class LoadingAnimStarter implements Runnable {
    final ViewLoadingAnim view;

    LoadingAnimStarter(ViewLoadingAnim viewLoadingAnim) {
        this.view = viewLoadingAnim;
    }

    @Override
    public void run() {
        // Runs from a post, so getWidth is the laid-out width; e.g. width 300 and extent 260
        // animate from -260 to 560.
        view.animator = ObjectAnimator.ofFloat(view, "translationX",
            -view.extent,
            view.getWidth() + view.extent);
        view.animator.setDuration(1000);
        // Lets the listener cancel this animator once the view or an ancestor is GONE.
        view.animator.addUpdateListener(new LoadingAnimUpdateListener(this));
        // RESTART jumps back to the start value on each cycle instead of reversing direction.
        view.animator.setRepeatMode(ValueAnimator.RESTART);
        view.animator.setRepeatCount(ValueAnimator.INFINITE);
        view.animator.start();
    }
}
