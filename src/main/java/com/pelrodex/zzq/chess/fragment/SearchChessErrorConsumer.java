package com.pelrodex.zzq.chess.fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class SearchChessErrorConsumer implements Consumer<Throwable> {

    final SearchChessFragment fragment;
    final CompositeDisposable disposable;

    SearchChessErrorConsumer(SearchChessFragment fragment, CompositeDisposable disposable) {
        this.fragment = fragment;
        this.disposable = disposable;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // The held CompositeDisposable is disposed on failure too, as on the success path, before the failed state
        // is shown.
        disposable.dispose();
        fragment.loadStatusView.showFailed();
    }
}
