/*
 * Runnable posted by the client's doExit that stops the game engine through the client's current
 * runtime proxy.
 */
package com.tencent.mtt.game.internal.h5game.engine;

class ExitTask implements Runnable {
    final GamePlayerWebClient client;

    ExitTask(GamePlayerWebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        this.client.engine.x5GamePlayer_stop_game_engine();
    }
}
