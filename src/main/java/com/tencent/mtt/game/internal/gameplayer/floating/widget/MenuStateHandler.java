/*
 * Applies menu view state changes on the given looper: 1 enters EXPANDING and lays out the
 * expanded buttons, 2 enters FOLDING and collapses them, and 11 and 12, posted by ExpandCallback
 * and HideCallback, set EXPANDED and NONE. Unlisted codes go only to the base handler.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MenuStateHandler extends Handler {

	final MenuButtonsView owner;

	MenuStateHandler(MenuButtonsView owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				owner.setStatus(GameMenuController.MenuState.EXPANDING);
				owner.layoutExpanded();
				break;
			case 2:
				owner.setStatus(GameMenuController.MenuState.FOLDING);
				owner.collapseButtons();
				break;
			case 11:
				owner.setStatus(GameMenuController.MenuState.EXPANDED);
				break;
			case 12:
				owner.setStatus(GameMenuController.MenuState.NONE);
				break;
		}
		super.handleMessage(msg);
	}
}
