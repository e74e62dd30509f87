/*
 * On a failed refresh, only ends the refresh layout's refreshing state; items, pageToken and the
 * no-more-data flag are untouched, and no message is shown.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class ChessChangedRefreshErrorConsumer implements Consumer<Throwable> {

    final ChessChangedFragment fragment;

    ChessChangedRefreshErrorConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        fragment.refreshLayout.finishRefresh();
    }
}
