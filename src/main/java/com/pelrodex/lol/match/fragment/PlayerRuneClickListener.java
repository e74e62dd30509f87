/*
 * On click, opens the rune detail screen for one red-team player, chosen by fixed index from the
 * captured game model, for the current round and match.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.match.activity.MatchRuneDetailActivity;
import com.pelrodex.lol.match.entity.SingleGameDataModel;

class PlayerRuneClickListener implements View.OnClickListener {

    private final MatchDataOverViewFragment fragment;
    private final SingleGameDataModel model;
    private final int playerIndex;

    PlayerRuneClickListener(MatchDataOverViewFragment fragment, SingleGameDataModel model, int playerIndex) {
        this.fragment = fragment;
        this.model = model;
        this.playerIndex = playerIndex;
    }

    @Override
    public void onClick(View v) {
        String playerId = model.getRed_team().getPlayers_info().get(playerIndex).getId();
        // The round passed is the selected tab minus one, and the player's string id is parsed to
        // an int; an id that is not numeric makes parseInt throw NumberFormatException.
        MatchRuneDetailActivity.start(fragment.getActivity(), fragment.selected - 1, Integer.parseInt(playerId), fragment.matchId);
    }
}
