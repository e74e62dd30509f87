/*
 * Error handler for a subscription tracked by a CompositeDisposable: on any error it disposes the
 * whole composite, which ends every subscription the composite holds.
 */
package com.pelrodex.news.main.adapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class DisposeOnErrorConsumer implements Consumer<Throwable> {
    final NewsListAdapter adapter;
    final CompositeDisposable disposable;

    DisposeOnErrorConsumer(NewsListAdapter adapter,
                                  CompositeDisposable disposable) {
        this.adapter = adapter;
        this.disposable = disposable;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        disposable.dispose();
    }
}
