/*
 * On retry, reloads the player detail and sends a local retry_filter_list broadcast so the hosting
 * activity can reload its own list.
 */
package com.pelrodex.lol.match.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class PlayerRetryClickListener implements View.OnClickListener {
    final MatchPlayerInfoFragment playerInfoFragment;

    PlayerRetryClickListener(MatchPlayerInfoFragment matchPlayerInfoFragment) {
        this.playerInfoFragment = matchPlayerInfoFragment;
    }

    @Override
    public void onClick(View v) {
        // 重试
        playerInfoFragment.loadPlayerDetail();
        // 通知activity刷新list
        if (playerInfoFragment.getActivity() != null) {
            // The broadcast is skipped when the fragment is detached, because
            // LocalBroadcastManager needs a context.
            LocalBroadcastManager.getInstance(playerInfoFragment.getActivity()).sendBroadcast(new Intent("retry_filter_list"));
        }
    }
}
