package com.pelrodex.lol.match.activity;

import com.pelrodex.lol.match.view.PlayerDetailFilterPop;

/**
 * Applies a champion pick: stores id s, shows label s1 and refreshes the fragments. It keeps no
 * index and updates no other filter.
 */
class MatchPlayerDetailThirdFilterListener implements PlayerDetailFilterPop.OnFilterSelectListener {

    final MatchPlayerDetailActivity activity;

    MatchPlayerDetailThirdFilterListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int i, String s, String s1) {
        activity.championId = s;
        activity.championView.setText(s1);
        activity.refreshFragments();
    }
}
