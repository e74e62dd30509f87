/*
 * Menu callback that adds the owner's game menu view as a child of the owner and does nothing when
 * no menu is set.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import com.tencent.mtt.game.internal.gameplayer.floating.widget.GameMenuController;

class GamePlayerViewChildCallback implements GameMenuController.GameMenuCallback
{
    final X5GamePlayerView owner;

    GamePlayerViewChildCallback(X5GamePlayerView x5gameplayerview)
    {
        owner = x5gameplayerview;
    }

    @Override
    public void onAction()
    {
        if(owner.gameMenu != null)
            owner.addView(owner.gameMenu.getView());
    }
}
