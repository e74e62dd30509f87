/* Stand-in for the H5 game SDK's re-layout after a configuration change (not served): the views lay themselves out, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer.loading;

class ConfigChangeTask implements Runnable {
    ConfigChangeTask(GameLoadingView owner) {
    }

    @Override
    public void run() {
    }
}
