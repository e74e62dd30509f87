/* Stand-in for the H5 game SDK's screen-change listener (not served). */
package com.tencent.mtt.game.export;

public interface IGamePlayerScreenChangeListener {
    void onScreenChanged(int orientation, int currentScreenMode);
}
