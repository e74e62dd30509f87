/* Stand-in for the H5 game SDK's floating menu listener (not served): the menu's actions; a gift page is not offered. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

public interface MenuPanel {
    void shareGame();
    void openTopicCircle();
    void visitUserCenter();
    void openUrl(String url);
    void exitGame();
    void onMenuShown();
    void onMenuClosed();
    default void openGift(String qbId) {}
}
