/*
 * Asks the given BlurringView to redraw when run, so a caller can schedule this Runnable to
 * refresh a blur overlay later instead of redrawing it at once.
 */
package com.pelrodex.user.mine.adapter;

import com.pelrodex.base.blurview.BlurringView;

/**
 * 蒙层刷新 Runnable
 */
class BlurInvalidateRunnable implements Runnable {
    final MsgBoardAdapter adapter;
    final BlurringView blurView;

    BlurInvalidateRunnable(MsgBoardAdapter msgBoardAdapter, BlurringView blurringView) {
        this.adapter = msgBoardAdapter;
        this.blurView = blurringView;
    }

    @Override
    public void run() {
        blurView.invalidate();
    }
}
