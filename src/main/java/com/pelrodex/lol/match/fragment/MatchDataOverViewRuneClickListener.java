/*
 * Opens the rune detail screen for one blue-team player in the fragment's current match.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.match.activity.MatchRuneDetailActivity;
import com.pelrodex.lol.match.entity.SingleGameDataModel;

class MatchDataOverViewRuneClickListener
    implements android.view.View.OnClickListener {

    final MatchDataOverViewFragment fragment;
    final SingleGameDataModel model;
    final int index;

    MatchDataOverViewRuneClickListener(MatchDataOverViewFragment matchdataoverviewfragment, SingleGameDataModel singlegamedatamodel, int i) {
        fragment = matchdataoverviewfragment;
        model = singlegamedatamodel;
        index = i;
    }

    public void onClick(View view) {
        // The player id is later parsed with Integer.parseInt, so it must be a decimal integer
        // string or a NumberFormatException is thrown.
        String playerId = model.getBlue_team().getPlayers_info().get(index).getId();
        // The fragment's selected value is passed minus one; for example, selected 1 becomes 0.
        MatchRuneDetailActivity.start(fragment.getActivity(), fragment.selected - 1, Integer.parseInt(playerId), fragment.matchId);
    }
}
