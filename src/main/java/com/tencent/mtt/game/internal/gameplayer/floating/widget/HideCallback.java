/*
 * On counter completion, removes every child of the menu view, hides it with GONE, then posts
 * message 12, which MenuStateHandler turns into NONE.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.View;

class HideCallback implements MenuButtonsView.CompletionCounter.CompletionCallback {

	final MenuButtonsView owner;

	HideCallback(MenuButtonsView owner) {
		this.owner = owner;
	}

	public void onComplete() {
		owner.removeAllViews();
		owner.setVisibility(View.GONE);
		owner.handler.sendEmptyMessage(12);
	}
}
