package com.tencent.mtt.game.internal.gameplayer.floating.widget;

/**
 * Called with the previous and the new GameLoginController.MenuState.
 */
public interface HoverPositionListener {
    void onPositionChanged(GameLoginController.MenuState old, GameLoginController.MenuState current);
}
