/*
 * Runnable that only invalidates the given blur view, so a caller can post the redraw to run later
 * instead of running it inline.
 */
package com.pelrodex.lol.match.adpter;

import com.pelrodex.base.blurview.BlurringView;

class BlurInvalidateRunnable implements Runnable {
    final CommentListAdapter adapter;
    final BlurringView blurView;

    BlurInvalidateRunnable(CommentListAdapter adapter, BlurringView blurView) {
        this.adapter = adapter;
        this.blurView = blurView;
    }

    @Override
    public void run() {
        this.blurView.invalidate();
    }
}
