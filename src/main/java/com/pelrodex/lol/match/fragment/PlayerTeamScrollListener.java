/*
 * Scroll listener for the team list. It replays each scroll delta onto dataRecyclerView, the
 * counterpart of the data list's listener that scrolls the team list.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;

import com.pelrodex.lol.match.view.MyOnScrollListener;

class PlayerTeamScrollListener extends MyOnScrollListener {
    final MatchTabPlayerFragment fragment;

    PlayerTeamScrollListener(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        this.fragment.dataRecyclerView.scrollBy(i, i2);
    }
}
