/* Stand-in for the H5 game SDK's minimize-button listener (not served). */
package com.tencent.mtt.game.export;

public interface IGamePlayerMinButtonClickListener {
    void onMinButtonClick(int screenMode);
}
