/*
 * Sets the player's overlayView to GONE; ShowViewRunnable is its counterpart. Android views may
 * only be changed on the UI thread, so it must run there.
 */
package com.evvenix.player.video;

import android.view.View;

class HideViewRunnable implements Runnable {
    final StandardVideoPlayer player;

    HideViewRunnable(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.overlayView.setVisibility(View.GONE);
    }
}
