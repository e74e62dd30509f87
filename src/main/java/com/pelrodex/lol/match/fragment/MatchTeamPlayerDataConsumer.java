/*
 * Stores a team-players result on the fragment as starting lineup and substitutes and builds the
 * content, or shows the empty state when the result or its data is null.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.TeamPlayersModel;

import io.reactivex.functions.Consumer;

class MatchTeamPlayerDataConsumer implements Consumer<Result<TeamPlayersModel>> {
    final MatchTeamPlayerFragment fragment;

    MatchTeamPlayerDataConsumer(MatchTeamPlayerFragment matchteamplayerfragment) {
        fragment = matchteamplayerfragment;
    }

    public void accept(Result<TeamPlayersModel> result) {
        if (result == null) {
            fragment.showEmpty();
        } else {
            TeamPlayersModel teamplayersmodel = result.getData();
            if (teamplayersmodel == null) {
                fragment.showEmpty();
            } else {
                fragment.startingLineupPlayers = teamplayersmodel.getLast_line_up();
                fragment.substitutePlayers = teamplayersmodel.getSubs();
                // Both lists are assigned before the build so it sees the new values; either list
                // may still be null as returned.
                fragment.buildContentView();
            }
        }
    }
}
