/*
 * Opens the player detail screen for the player id captured at construction. The head URL and name
 * extras are sent as empty strings, so the id is the only non-empty extra in the bundle.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchPlayerDetailActivity;

class PlayerDetailClickListener2 implements View.OnClickListener {

    private final MatchDataOverViewFragment fragment;
    private final String playerId;

    PlayerDetailClickListener2(MatchDataOverViewFragment fragment, String playerId) {
        this.fragment = fragment;
        this.playerId = playerId;
    }

    @Override
    public void onClick(View v) {
        Bundle playerDetailBundle = new Bundle();
        playerDetailBundle.putString("playerId", playerId);
        playerDetailBundle.putString("playerHeadUrl", "");
        playerDetailBundle.putString("playerName", "");
        ActivityUtil.startActivity(fragment.getActivity(), MatchPlayerDetailActivity.class, playerDetailBundle);
    }
}
