/*
 * Repaints the sticking view of a StickyNestedScrollView each time it runs, invalidating from its
 * left, top and right bounds down to scrollY plus that view's height and stickyViewTopOffset.
 */
package com.pelrodex.view.recyclerview.SwipeRecyclerView.widget;

/**
 * Redraw Task.
 * Invalidates the area of the sticking view and reschedules itself every 16 ms.
 */

class StickyRedrawTask implements Runnable {
    final StickyNestedScrollView view;

    StickyRedrawTask(StickyNestedScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.currentlyStickingView != null) {
            final int left = view.getLeftForView(view.currentlyStickingView);
            final int top = view.getTopForView(view.currentlyStickingView);
            final int right = view.getRightForView(view.currentlyStickingView);
            final int bottom = (int)(view.getScrollY() + (view.currentlyStickingView.getHeight() + view.stickyViewTopOffset));
            view.invalidate(left, top, right, bottom);
        }
        // Reposts unconditionally, even when nothing is sticking, so it repeats every 16 ms until
        // removed from the view's queue.
        view.postDelayed(this, 16);
    }
}
