/*
 * Adapter from the pull-to-refresh callback to the held ChessChangedFragment; it keeps no state
 * beyond that fragment reference.
 */
package com.pelrodex.zzq.chess.fragment;

/**
 * Runs fragment.refresh(); the layout argument is ignored.
 */
class ChessChangedRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final ChessChangedFragment fragment;

    ChessChangedRefreshListener(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.refresh();
    }
}
