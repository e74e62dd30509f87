/*
 * Runnable posted by runGameAction that asks the host to show an ad of the given type; it reports
 * nothing back.
 */
package com.tencent.mtt.game.internal.gameplayer;

class GameTypeTask implements Runnable {
    final GameEngineProxy proxy;
    final int type;
    GameTypeTask(GameEngineProxy proxy, int type) {
        this.proxy = proxy;
        this.type = type;
    }
    @Override
    public void run() {
        proxy.host.showAd(this.type);
    }
}
