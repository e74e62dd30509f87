/*
 * Behaves the same as CollapseAnimatorListener: each animation end increments the owning menu
 * view's completion counter if it is set, and the other callbacks do nothing.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.Animator;

class ExpandAnimatorListener implements Animator.AnimatorListener {

	final MenuButtonsView owner;

	ExpandAnimatorListener(MenuButtonsView owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animator animation) {

	}

	public void onAnimationEnd(Animator animation) {
		if (owner.counter != null) {
			owner.counter.increment();
		}
	}

	public void onAnimationCancel(Animator animation) {
	}

	public void onAnimationRepeat(Animator animation) {
	}
}
