/*
 * Click handler that behaves like PlayerRuneClickListener: it looks up the red-team player at
 * playerIndex in the captured model and opens the rune detail screen for the current round and the
 * fragment's match.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.match.activity.MatchRuneDetailActivity;
import com.pelrodex.lol.match.entity.SingleGameDataModel;

class PlayerRuneDetailClickListener implements View.OnClickListener {

    private final MatchDataOverViewFragment fragment;
    private final SingleGameDataModel model;
    private final int playerIndex;

    PlayerRuneDetailClickListener(MatchDataOverViewFragment fragment, SingleGameDataModel model, int playerIndex) {
        this.fragment = fragment;
        this.model = model;
        this.playerIndex = playerIndex;
    }

    @Override
    public void onClick(View v) {
        String playerId = model.getRed_team().getPlayers_info().get(playerIndex).getId();
        // selected - 1 turns tab 1 into round index 0; an id that is not a decimal integer makes
        // parseInt throw.
        MatchRuneDetailActivity.start(fragment.getActivity(), fragment.selected - 1, Integer.parseInt(playerId), fragment.matchId);
    }
}
