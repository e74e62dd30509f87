/*
 * Takes errors from a ChessDetailActivity stream and ignores them, so the screen stays as it was
 * and nothing is shown to the user.
 */
package com.pelrodex.zzq.chess.activity;

import io.reactivex.functions.Consumer;

class ChessDetailErrorConsumer implements Consumer<Throwable> {
    final ChessDetailActivity activity;

    ChessDetailErrorConsumer(ChessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
