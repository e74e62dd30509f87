/*
 * Takes a player filter choice, stores its tournament id and position id on the fragment, then has
 * the player list query with them.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.view.FilterPlayerPop.PlayerFilterListener;

class MatchTabFilterPlayerListener
    implements PlayerFilterListener {

    final MatchTabMatchFragment fragment;

    MatchTabFilterPlayerListener(MatchTabMatchFragment matchtabmatchfragment) {
        fragment = matchtabmatchfragment;
    }

    public void onFilterChanged(String s, String s1) {
        fragment.playerTournamentId = s;
        fragment.playerPositionId = s1;
        // The fields are set before the query, so the fragment's stored filter always matches the
        // one last sent.
        fragment.playerFragment.updateQuery(fragment.playerTournamentId, fragment.playerPositionId);
    }
}
