/* Stand-in for the H5 game SDK's re-layout after a size change (not served): the views lay themselves out, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer.loading;

class SizeChangeTask implements Runnable {
    SizeChangeTask(GameLoadingView owner) {
    }

    @Override
    public void run() {
    }
}
