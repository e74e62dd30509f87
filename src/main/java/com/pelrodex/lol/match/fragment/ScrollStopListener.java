/*
 * When the outer scroll view scrolls, both list-mirroring listeners are detached. Neither
 * RecyclerView then keeps replaying its deltas onto the other while the page itself moves.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.view.ObservableScrollView;
import com.pelrodex.lol.match.view.ScrollChangeListener;

class ScrollStopListener implements ScrollChangeListener {
    final MatchTabPlayerFragment fragment;

    ScrollStopListener(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int i, int i2, int i3, int i4) {
        this.fragment.teamRecyclerView.removeOnScrollListener(this.fragment.teamScrollListener);
        this.fragment.dataRecyclerView.removeOnScrollListener(this.fragment.dataScrollListener);
    }
}
