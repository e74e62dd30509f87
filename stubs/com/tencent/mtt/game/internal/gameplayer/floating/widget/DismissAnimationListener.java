/* Stand-in for the H5 game SDK's bubble slide-out listener (not served): removes the bubble once its animation ends. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final MessageBubble owner;

    DismissAnimationListener(MessageBubble owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.post(new BubbleDismissTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
