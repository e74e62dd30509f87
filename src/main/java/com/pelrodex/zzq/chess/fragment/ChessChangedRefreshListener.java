package com.pelrodex.zzq.chess.fragment;

import com.scwang.smartrefresh.layout.d.a_2;

/**
 * The a callback of a_2 runs fragment.loadMore(); the layout argument is ignored.
 */
class ChessChangedRefreshListener implements a_2 {

    final ChessChangedFragment fragment;

    ChessChangedRefreshListener(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadMore();
    }
}
