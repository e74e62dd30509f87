/*
 * Error callback for LolChessCloudHeaderFragment requests; accept does nothing with the throwable,
 * so a failed request leaves the header as it was.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class CloudErrorConsumer implements Consumer<Throwable> {
    final LolChessCloudHeaderFragment fragment;

    CloudErrorConsumer(LolChessCloudHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
