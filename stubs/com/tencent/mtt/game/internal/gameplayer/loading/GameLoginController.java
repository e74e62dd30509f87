/* Stand-in for the H5 game SDK's delayed step after the loading view attaches (not served): the views lay themselves out, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer.loading;

class GameLoginController implements Runnable {
    GameLoginController(GamePlayerLoadingView owner) {
    }

    @Override
    public void run() {
    }
}
