/*
 * Applies each scroll delta from its recycler to teamRecyclerView, mirroring what
 * TeamRecyclerScrollListener does in the other direction.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;

import com.pelrodex.lol.match.view.MyOnScrollListener;

class TeamScrollListener extends MyOnScrollListener {
    final MatchTabTeamFragment teamFragment;

    TeamScrollListener(MatchTabTeamFragment matchTabTeamFragment) {
        this.teamFragment = matchTabTeamFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        teamFragment.teamRecyclerView.scrollBy(dx, dy);
    }
}
