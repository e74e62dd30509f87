package com.pelrodex.lol.match.activity;

import com.pelrodex.lol.match.view.FilterAreaPop;

/**
 * Passes the picked position to selectTournament and refreshes the fragments only when that call
 * returns true. The regionId and region arguments are not used.
 */
class MatchTeamRegionFilterListener implements FilterAreaPop.OnAreaSelectedListener {


    final MatchTeamActivity activity;

    MatchTeamRegionFilterListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaSelected(int i, String regionId, String region) {
        if (activity.selectTournament(i)) {
            activity.refreshFragments();
        }
    }
}
