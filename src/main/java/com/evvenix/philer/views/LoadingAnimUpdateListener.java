/*
 * On every animation frame, cancels a ViewLoadingAnim's endless sweep once the view itself, or any
 * View ancestor, has visibility GONE; INVISIBLE does not stop it.
 */
package com.evvenix.philer.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

class LoadingAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingAnimStarter starter;

    LoadingAnimUpdateListener(LoadingAnimStarter loadingAnimStarter) {
        this.starter = loadingAnimStarter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Errors are printed instead of thrown, so a failed check does not break the animation
        // frame callback.
        try {
            if (starter.view.getVisibility() == View.GONE) {
                starter.view.animator.cancel();
            }
            // The walk ends at the first parent that is not a View, such as the window's root
            // parent.
            for (ViewParent p = starter.view.getParent(); p != null && p instanceof View; p = p.getParent()) {
                if (((View) p).getVisibility() == View.GONE) {
                    starter.view.animator.cancel();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
