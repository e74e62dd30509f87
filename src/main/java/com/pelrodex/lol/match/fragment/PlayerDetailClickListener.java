/*
 * Opens the player detail screen for one fixed player id when the view is clicked, through the
 * shared activity starter.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchPlayerDetailActivity;

class PlayerDetailClickListener implements View.OnClickListener {

    final MatchDataOverViewFragment fragment;

    final String playerId;

    PlayerDetailClickListener(MatchDataOverViewFragment fragment, String id) {
        this.fragment = fragment;
        playerId = id;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        // The head URL and name extras are sent as empty strings; only playerId carries a value
        // from this listener.
        bundle.putString("playerHeadUrl", "");
        bundle.putString("playerName", "");
        ActivityUtil.startActivity(fragment.getActivity(), MatchPlayerDetailActivity.class,
                bundle);
    }
}
