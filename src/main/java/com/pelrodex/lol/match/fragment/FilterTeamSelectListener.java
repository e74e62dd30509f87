/*
 * Copies the three team ids chosen in the team filter popup onto the fragment, then passes all
 * three to the team child fragment as query params in the same order.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.view.FilterTeamPop;

class FilterTeamSelectListener implements FilterTeamPop.TeamFilterListener {

    private final MatchTabMatchFragment fragment;

    FilterTeamSelectListener(MatchTabMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterChanged(String selectedTeamId, String selectedBanRateTeamId, String selectedPickRateTeamId) {
        fragment.teamId = selectedTeamId;
        fragment.firstSubTeamId = selectedBanRateTeamId;
        fragment.secondSubTeamId = selectedPickRateTeamId;
        fragment.teamFragment.setQueryParams(fragment.teamId, fragment.firstSubTeamId, fragment.secondSubTeamId);
    }
}
