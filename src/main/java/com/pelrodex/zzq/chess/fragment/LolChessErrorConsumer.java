/*
 * Error callback for the hot-comment request of LolChessHeaderFragment; accept does nothing with
 * the throwable, so count and marquee keep their prior state.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class LolChessErrorConsumer implements Consumer<Throwable> {
    final LolChessHeaderFragment fragment;

    LolChessErrorConsumer(LolChessHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
