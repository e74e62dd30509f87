/*
 * Forwards the end of a flip animation to HoverFlipButton's handler, replacing any queued message
 * 1 with a fresh one so handleMessage moves the button from its turning state to the matching
 * resting state.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.Animator;

class FlipAnimatorListener implements Animator.AnimatorListener {

    final HoverFlipButton flipView;

    FlipAnimatorListener(HoverFlipButton view) {
        this.flipView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        flipView.handler.removeMessages(1);
        flipView.handler.sendEmptyMessage(1);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
