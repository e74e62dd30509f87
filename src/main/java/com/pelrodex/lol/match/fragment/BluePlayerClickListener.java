/*
 * Opens a rune detail screen for one blue-team player of a game. The player is picked by its index
 * in the blue team's player list when the view is clicked.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.match.activity.MatchRuneDetailActivity;
import com.pelrodex.lol.match.entity.SingleGameDataModel;

class BluePlayerClickListener implements View.OnClickListener {

    final MatchDataOverViewFragment fragment;
    
    final SingleGameDataModel gameModel;

    final int playerIndex;

    BluePlayerClickListener(MatchDataOverViewFragment fragment, SingleGameDataModel gameModel, int
            playerIndex) {
        this.fragment = fragment;
        this.gameModel = gameModel;
        this.playerIndex = playerIndex;
    }

    @Override
    public void onClick(View v) {
        SingleGameDataModel.PlayerInfo info = gameModel.getBlue_team().getPlayers_info().get
                (playerIndex);
        String teamId = info.getId();
        // The entry's id must parse as an int, or parseInt throws NumberFormatException. The
        // screen gets one less than the fragment's selected value, so selected 1 sends 0.
        MatchRuneDetailActivity.start(fragment.getActivity(), fragment.selected - 1, Integer
                .parseInt(teamId), fragment.matchId);
    }
}
