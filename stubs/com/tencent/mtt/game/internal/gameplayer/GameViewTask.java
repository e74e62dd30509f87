/* Stand-in for the H5 game SDK's show-game step (not served): the game view is already attached, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer;

class GameViewTask implements Runnable {
    GameViewTask(GamePlayer player) {
    }

    @Override
    public void run() {
    }
}
