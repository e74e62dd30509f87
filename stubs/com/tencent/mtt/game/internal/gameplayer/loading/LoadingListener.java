/* Stand-in for the H5 game SDK's loading screen listener (not served): the actions of the loading screen's error buttons. */
package com.tencent.mtt.game.internal.gameplayer.loading;

public interface LoadingListener {
    void retryLoad();
    void rebootGame();
    void closeGamePlayer();
}
