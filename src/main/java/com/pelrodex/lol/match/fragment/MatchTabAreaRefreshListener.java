/*
 * Routes the refresh layout's gestures to the fragment: pull-to-refresh and load-more both call
 * loadAreaList, and differ only in whether season is cleared first.
 */
package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class MatchTabAreaRefreshListener
    implements OnRefreshLoadMoreListener {

    final MatchTabAreaFragment fragment;

    MatchTabAreaRefreshListener(MatchTabAreaFragment matchtabareafragment) {
        fragment = matchtabareafragment;
    }

    public void onLoadMore(RefreshLayout layout) {
        fragment.loadAreaList();
    }

    /**
     * Clears the season before reloading; onLoadMore reloads with the season kept.
     */
    public void onRefresh(RefreshLayout layout) {
        fragment.season = "";
        fragment.loadAreaList();
    }
}
