/*
 * Sets overlayView to VISIBLE; the reverse of HideViewRunnable. It must run on the UI thread.
 */
package com.evvenix.player.video;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final StandardVideoPlayer player;

    ShowViewRunnable(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.overlayView.setVisibility(View.VISIBLE);
    }
}
