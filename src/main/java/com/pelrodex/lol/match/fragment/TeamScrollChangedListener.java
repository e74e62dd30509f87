/*
 * When the observed scroll view scrolls, detaches the two scroll-mirroring listeners from the team
 * name recycler and the data recycler.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.view.ObservableScrollView;
import com.pelrodex.lol.match.view.ScrollChangeListener;

class TeamScrollChangedListener implements ScrollChangeListener {
    final MatchTabTeamFragment teamFragment;

    TeamScrollChangedListener(MatchTabTeamFragment matchTabTeamFragment) {
        this.teamFragment = matchTabTeamFragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // After this, the name and data lists no longer forward their scroll deltas to each other.
        teamFragment.teamRecyclerView.removeOnScrollListener(teamFragment.teamNameScrollListener);
        teamFragment.dataRecyclerView.removeOnScrollListener(teamFragment.teamDataScrollListener);
    }
}
