/*
 * Switches whether the match detail's collapsing layout can scroll in response to video player
 * events: a retry enables it, entering fullscreen disables it, and a back press decides by match
 * status.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.player.listener.PlayerControlListener;

class MatchDetailLoginListener implements PlayerControlListener {
    final MatchDetailActivity activity;

    MatchDetailLoginListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailRetry() {
        activity.setCollapsingScrollEnabled(true);
    }

    @Override
    public void onFullscreenClick() {
        activity.setCollapsingScrollEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Status "1" keeps scrolling disabled after leaving the player; any other status,
        // including null, enables it again.
        if ("1".equals(activity.matchDetail.getStatus())) {
            activity.setCollapsingScrollEnabled(false);
        } else {
            activity.setCollapsingScrollEnabled(true);
        }
    }
}
