/*
 * Cleans up after a snapshot animation: removes the snapshot from the adapter's container and
 * shows the original cell again, but only if it is still INVISIBLE.
 */
package com.pelrodex.news.games.adapter;

import android.view.View;

class RestoreViewRunnable implements Runnable {
    final ShiftAnimationListener shiftListener;

    RestoreViewRunnable(ShiftAnimationListener listener) {
        shiftListener = listener;
    }

    @Override
    public void run() {
        shiftListener.adapter.container.removeView(shiftListener.animatedView);
        if (shiftListener.originalView.getVisibility() == View.INVISIBLE) {
            shiftListener.originalView.setVisibility(View.VISIBLE);
        }
    }
}
