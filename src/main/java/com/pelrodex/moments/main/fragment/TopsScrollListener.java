/*
 * Applies each value from TopsScrollHandler's animator as the carousel container's vertical
 * scroll, so the container slides between items frame by frame.
 */
package com.pelrodex.moments.main.fragment;

import android.animation.ValueAnimator;

class TopsScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final TopsScrollHandler handler;

    TopsScrollListener(TopsScrollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            // The animator was built with ofInt, so each animated value is an Integer.
            int i = (Integer) animation.getAnimatedValue();
            handler.tops.container.scrollTo(0, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
