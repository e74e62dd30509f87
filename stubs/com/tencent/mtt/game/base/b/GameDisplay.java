/* Stand-in for the H5 game SDK's host display service (not served). */
package com.tencent.mtt.game.base.b;

public interface GameDisplay {
    float getDensity();
    int getScreenWidth();
    int getScreenHeight();
    int getStatusBarHeight();
    int getPrimaryWidth();
    int getSecondaryWidth();
}
