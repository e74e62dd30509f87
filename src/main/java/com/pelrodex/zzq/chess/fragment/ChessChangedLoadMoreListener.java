/*
 * Adapter from the refresh layout's load-more callback to the held ChessChangedFragment; it keeps
 * no state beyond that fragment reference.
 */
package com.pelrodex.zzq.chess.fragment;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Runs fragment.loadMore(); the layout argument is ignored.
 */
class ChessChangedLoadMoreListener implements OnLoadMoreListener {

    final ChessChangedFragment fragment;

    ChessChangedLoadMoreListener(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadMore();
    }
}
