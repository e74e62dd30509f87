/* Stand-in for the H5 game SDK's after-close step of the player screen (not served): nothing is left to do. */
package com.tencent.h5game.sdk.priv;

class PostCloseRunnable implements Runnable {
    PostCloseRunnable(GamePlayerController controller) {
    }

    @Override
    public void run() {
    }
}
