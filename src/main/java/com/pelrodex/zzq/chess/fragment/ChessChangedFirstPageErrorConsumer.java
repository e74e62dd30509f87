/*
 * A failed first-page load of ChessChangedFragment shows the failed status view; items and
 * pageToken are left unchanged.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class ChessChangedFirstPageErrorConsumer implements Consumer<Throwable> {

    final ChessChangedFragment fragment;

    ChessChangedFirstPageErrorConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        fragment.loadStatusView.showFailed();
    }
}
