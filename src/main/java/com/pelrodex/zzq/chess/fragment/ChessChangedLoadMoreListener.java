package com.pelrodex.zzq.chess.fragment;

/**
 * The b callback of c_2 runs fragment.refresh(); the layout argument is ignored.
 */
class ChessChangedLoadMoreListener implements com.scwang.smartrefresh.layout.d.c_2 {

    final ChessChangedFragment fragment;

    ChessChangedLoadMoreListener(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.refresh();
    }
}
