/*
 * Restarts the loading dialog's animator set for another pass. Any exception thrown by the start
 * is printed instead of propagated.
 */
package com.tencent.mtt.game.internal.login;

class AnimationRestartTask implements Runnable {

    final LoadingAnimationListener listener;

    AnimationRestartTask(LoadingAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.dialog.animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
