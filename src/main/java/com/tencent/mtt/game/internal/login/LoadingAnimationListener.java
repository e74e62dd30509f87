/*
 * Keeps the loading dialog's animator set looping. When a pass ends without being cancelled and
 * the dialog still holds a set, it posts an AnimationRestartTask to the dialog's main-thread
 * handler.
 */
package com.tencent.mtt.game.internal.login;

import android.animation.Animator;

class LoadingAnimationListener implements Animator.AnimatorListener {

    final LoadingDialog dialog;
    private boolean cancelled;

    LoadingAnimationListener(LoadingDialog dialog) {
        this.dialog = dialog;
        cancelled = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restart the loop unless the animation was cancelled
        if (!cancelled && dialog.animatorSet != null) {
            dialog.handler.post(new AnimationRestartTask(this));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
