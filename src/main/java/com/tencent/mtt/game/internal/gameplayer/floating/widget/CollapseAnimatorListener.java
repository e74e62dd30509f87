/*
 * Counts finished collapse animations: each onAnimationEnd increments the owning menu view's
 * completion counter when one exists, and the start, cancel and repeat callbacks do nothing.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.Animator;

class CollapseAnimatorListener implements Animator.AnimatorListener {

	final MenuButtonsView owner;

	CollapseAnimatorListener(MenuButtonsView owner) {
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
