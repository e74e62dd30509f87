/*
 * Scroll listener for the data list. While attached, it replays each scroll delta onto
 * teamRecyclerView so the two lists move together.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;

import com.pelrodex.lol.match.view.MyOnScrollListener;

class PlayerDataScrollListener extends MyOnScrollListener {
    final MatchTabPlayerFragment fragment;

    PlayerDataScrollListener(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        this.fragment.teamRecyclerView.scrollBy(i, i2);
    }
}
