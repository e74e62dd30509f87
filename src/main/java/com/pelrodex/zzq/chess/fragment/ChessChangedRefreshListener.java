package com.pelrodex.zzq.chess.fragment;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Runs fragment.loadMore(); the layout argument is ignored.
 */
class ChessChangedRefreshListener implements OnLoadMoreListener {

    final ChessChangedFragment fragment;

    ChessChangedRefreshListener(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadMore();
    }
}
