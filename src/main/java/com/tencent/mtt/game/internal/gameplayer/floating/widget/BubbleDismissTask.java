/*
 * Detaches the bubble held by the dismiss-animation listener from its parent, if it is attached,
 * and then notifies that bubble's dismiss listener if one is set.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.ViewGroup;

class BubbleDismissTask implements Runnable {

	final DismissAnimationListener owner;

	BubbleDismissTask(DismissAnimationListener owner) {
		this.owner = owner;
	}

	public void run() {
		ViewGroup parent = (ViewGroup) owner.owner.getParent();
		if (parent != null) {
			parent.removeView(owner.owner);
		}
		if (owner.owner.dismissListener != null) {
			owner.owner.dismissListener.onDismiss();
		}
	}
}
