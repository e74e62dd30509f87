/* Stand-in for the H5 game SDK's loading dialog animation start (not served): the logo stays still. */
package com.tencent.mtt.game.internal.login;

class AnimationStartTask implements Runnable {
    AnimationStartTask(LoadingDialog dialog) {
    }

    @Override
    public void run() {
    }
}
