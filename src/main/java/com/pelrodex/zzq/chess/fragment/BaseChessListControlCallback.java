/*
 * Relays control results to its BaseChessListFragment: a reset shows the failed status view, and a
 * result passes its hasData flag on to onDataLoaded.
 */
package com.pelrodex.zzq.chess.fragment;

import com.pelrodex.zzq.chess.control.ChessResultListener;

class BaseChessListControlCallback implements ChessResultListener {

    final BaseChessListFragment fragment;

    BaseChessListControlCallback(BaseChessListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
        fragment.loadStatusView.showFailed();
    }

    @Override
    public void onResult(boolean hasData) {
        fragment.onDataLoaded(hasData);
    }
}
