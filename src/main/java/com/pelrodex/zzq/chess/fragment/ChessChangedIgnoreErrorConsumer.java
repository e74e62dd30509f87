/*
 * Error handler for ChessChangedFragment requests that discards every throwable, so nothing on
 * screen changes; the held fragment is never read.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class ChessChangedIgnoreErrorConsumer implements Consumer<Throwable> {

    final ChessChangedFragment fragment;

    ChessChangedIgnoreErrorConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // 异常不做处理，不显示提示信息
    }
}
