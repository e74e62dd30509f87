/* Stand-in for the H5 game SDK's native library hook (not served): no native engine library is loaded, so nothing is hooked. */
package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

class GameSoHook {
    private static final GameSoHook instance = new GameSoHook();

    static GameSoHook getInstance() {
        return instance;
    }

    void hookSo(String fileName) {
    }
}
