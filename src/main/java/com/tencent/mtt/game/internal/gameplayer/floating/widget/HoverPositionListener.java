package com.tencent.mtt.game.internal.gameplayer.floating.widget;

/**
 * Called with the previous and the new GameMenuController.MenuState.
 */
public interface HoverPositionListener {
    void onPositionChanged(GameMenuController.MenuState old, GameMenuController.MenuState current);
}
