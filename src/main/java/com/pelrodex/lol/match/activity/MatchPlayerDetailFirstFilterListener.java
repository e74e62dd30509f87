package com.pelrodex.lol.match.activity;

import com.pelrodex.lol.match.view.PlayerDetailFilterPop;

/**
 * Applies a season pick: stores its id and index, shows its label on the season view, then calls
 * updateFiltersForSeason. refreshFragments runs last, after all of these fields are set.
 */
class MatchPlayerDetailFirstFilterListener implements PlayerDetailFilterPop.OnFilterSelectListener {

    final MatchPlayerDetailActivity activity;

    MatchPlayerDetailFirstFilterListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int i, String season_id, String text) {
        activity.seasonId = season_id;
        activity.seasonView.setText(text);
        activity.seasonIndex = i;
        activity.updateFiltersForSeason();
        activity.refreshFragments();
    }
}
