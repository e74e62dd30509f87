/*
 * Retry click handler for the player list. It rebuilds the fragment's presenter and, only while
 * the fragment has an activity, sends a local retry_player_list broadcast.
 */
package com.pelrodex.lol.match.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class PlayerListRetryClickListener implements View.OnClickListener {
    final MatchTabPlayerFragment fragment;

    PlayerListRetryClickListener(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.initPresenter();
        if (this.fragment.getActivity() != null) {
            LocalBroadcastManager.getInstance(this.fragment.getActivity()).sendBroadcast(new Intent("retry_player_list"));
        }
    }
}
