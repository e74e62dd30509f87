/*
 * Drives the auto-scrolling carousel. Each message moves currentIndex one step, wrapping around,
 * animates the container's scrollY to index × item height over 300 ms, and then schedules itself
 * again 3 seconds later.
 */
package com.pelrodex.moments.main.fragment;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;

class TopsScrollHandler extends Handler {
    final AdapterTops tops;

    TopsScrollHandler(AdapterTops tops) {
        this.tops = tops;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // The item height is measured on the first message, once the child has a height. For
            // example, with three children 60 px high, successive scroll targets are 60, 120, then
            // 0.
            if (tops.lastIndex == 0) {
                tops.lastIndex = tops.container.getChildAt(0).getHeight();
            }
            int next = (tops.currentIndex + 1) % tops.container.getChildCount();
            tops.currentIndex = next;
            ValueAnimator animator = ValueAnimator.ofInt(tops.container.getScrollY(), next * tops.lastIndex);
            animator.setDuration(300);
            animator.addUpdateListener(new TopsScrollListener(this));
            animator.start();

            // Re-sending message 233 keeps the loop running. If the container has no children, the
            // exception is caught first and no further message is sent.
            this.sendEmptyMessageDelayed(233, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
