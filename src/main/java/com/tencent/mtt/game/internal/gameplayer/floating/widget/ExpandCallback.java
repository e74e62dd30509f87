/*
 * When the menu view's completion counter completes, posts message 11 to its handler, which
 * MenuStateHandler turns into the EXPANDED state.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

class ExpandCallback implements MenuButtonsView.CompletionCounter.CompletionCallback {

	final MenuButtonsView owner;

	ExpandCallback(MenuButtonsView owner) {
		this.owner = owner;
	}

	public void onComplete() {
		owner.handler.sendEmptyMessage(11);
	}
}
