/* Stand-in for the H5 game SDK's first layout pass (not served): the views lay themselves out, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer.loading;

class InitLayoutTask implements Runnable {
    InitLayoutTask(GameLoadingView owner) {
    }

    @Override
    public void run() {
    }
}
