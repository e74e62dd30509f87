/*
 * Mirrors scrolling by applying every scroll delta reported for the attached recycler to
 * dataRecyclerView with scrollBy.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;

import com.pelrodex.lol.match.view.MyOnScrollListener;

class TeamRecyclerScrollListener extends MyOnScrollListener {
    final MatchTabTeamFragment teamFragment;

    TeamRecyclerScrollListener(MatchTabTeamFragment matchTabTeamFragment) {
        this.teamFragment = matchTabTeamFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The dx and dy values are passed through unchanged.
        teamFragment.dataRecyclerView.scrollBy(dx, dy);
    }
}
