/*
 * Ties the video player's controls to the activity's toolbar scrolling. Entering fullscreen or
 * retrying after a failure turns scrolling off, and the player's back action turns it back on.
 */
package com.pelrodex.news.detail.view;

import com.evvenix.player.listener.PlayerControlListener;

class PlayerStateListener implements PlayerControlListener {
    final NewsDetailActivity activity;

    PlayerStateListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onFullscreenClick() {
        activity.setToolbarScrollable(false);
    }

    @Override
    public void onBackPressed() {
        activity.setToolbarScrollable(true);
    }

    @Override
    public void onFailRetry() {
        activity.setToolbarScrollable(false);
    }
}
