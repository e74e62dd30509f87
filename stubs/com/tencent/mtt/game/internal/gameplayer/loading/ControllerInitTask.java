/* Stand-in for the H5 game SDK's loading controller set-up (not served): the views lay themselves out, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer.loading;

class ControllerInitTask implements Runnable {
    ControllerInitTask(GamePlayerLoadingController owner) {
    }

    @Override
    public void run() {
    }
}
