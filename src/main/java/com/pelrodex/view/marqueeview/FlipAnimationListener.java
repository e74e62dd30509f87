/*
 * Listens to MarqueeView's in-animation and advances the marquee after each flip. It sets the
 * shared animating flag at start, cancelling a flip that begins while another is underway, and at
 * the end moves currentIndex forward, wrapping to 0 past the last message, then fills and attaches
 * the next text view.
 */
package com.pelrodex.view.marqueeview;

import android.view.View;
import android.view.animation.Animation;

class FlipAnimationListener implements Animation.AnimationListener {
    final MarqueeView marqueeView;

    FlipAnimationListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (marqueeView.animating)
            animation.cancel();
        marqueeView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        marqueeView.currentIndex++;
        if (marqueeView.currentIndex >= marqueeView.messages.size()) {
            marqueeView.currentIndex = 0;
        }
        View next = MarqueeView.nextTextViewFor(marqueeView, marqueeView.messages.get(marqueeView.currentIndex));
        if (next.getParent() == null)
            marqueeView.addView(next);
        marqueeView.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
