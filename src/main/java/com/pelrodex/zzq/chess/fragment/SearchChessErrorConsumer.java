package com.pelrodex.zzq.chess.fragment;

import io.reactivex.disposables.a_2;
import io.reactivex.functions.Consumer;

class SearchChessErrorConsumer implements Consumer<Throwable> {

    final SearchChessFragment fragment;
    final a_2 disposable;

    SearchChessErrorConsumer(SearchChessFragment fragment, a_2 disposable) {
        this.fragment = fragment;
        this.disposable = disposable;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // The held a_2 is disposed on failure too, as on the success path, before the failed state
        // is shown.
        disposable.dispose();
        fragment.loadStatusView.showFailed();
    }
}
