package com.pelrodex.lol.match.activity;

import com.pelrodex.lol.match.view.PlayerDetailFilterPop;

/**
 * Applies an area pick: stores id s and index i and shows label s1 on the area view. It then calls
 * updateChampionFilter, with refreshFragments last so the refresh runs after the new area values
 * are set.
 */
class MatchPlayerDetailSecondFilterListener implements PlayerDetailFilterPop.OnFilterSelectListener {

    final MatchPlayerDetailActivity activity;

    MatchPlayerDetailSecondFilterListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int i, String s, String s1) {
        activity.areaId = s;
        activity.areaView.setText(s1);
        activity.areaIndex = i;
        activity.updateChampionFilter();
        activity.refreshFragments();
    }
}
