package com.pelrodex.lol.match.activity;

import com.pelrodex.lol.match.view.FilterAreaPop;

/**
 * Passes the picked position to selectSeason and refreshes the fragments only when that call
 * returns true. The areaId and area arguments are not used.
 */
class MatchTeamAreaFilterListener implements FilterAreaPop.OnAreaSelectedListener {

    final MatchTeamActivity activity;

    MatchTeamAreaFilterListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaSelected(int i, String areaId, String area) {
        if (activity.selectSeason(i)) {
            activity.refreshFragments();
        }
    }
}
