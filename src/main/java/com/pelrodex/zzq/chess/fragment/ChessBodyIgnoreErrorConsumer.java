/*
 * Error handler that discards every throwable and leaves the ChessBodyFragment's views untouched;
 * the held fragment is never read.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class ChessBodyIgnoreErrorConsumer implements Consumer<Throwable> {

    final ChessBodyFragment fragment;

    ChessBodyIgnoreErrorConsumer(ChessBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // 忽略异常
    }
}
