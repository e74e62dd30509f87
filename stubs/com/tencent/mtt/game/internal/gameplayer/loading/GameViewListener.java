/* Stand-in for the H5 game SDK's player view event listener (not served). */
package com.tencent.mtt.game.internal.gameplayer.loading;

public interface GameViewListener {
    void onCustomEvent(int type, Object data);
}
