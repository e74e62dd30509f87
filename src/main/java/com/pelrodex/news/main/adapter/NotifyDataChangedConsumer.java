/*
 * Receives the read-status result. It disposes the tracking composite, then refreshes the whole
 * adapter only when cached read records exist, so an empty result causes no redraw.
 */
package com.pelrodex.news.main.adapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class NotifyDataChangedConsumer implements Consumer<Boolean> {
    final NewsListAdapter adapter;
    final CompositeDisposable disposable;

    NotifyDataChangedConsumer(NewsListAdapter adapter,
                                     CompositeDisposable disposable) {
        this.adapter = adapter;
        this.disposable = disposable;
    }

    @Override
    public void accept(Boolean hasReadCached) throws Exception {
        // Disposing comes first, so the subscription ends whether or not a refresh follows.
        disposable.dispose();
        if (hasReadCached) {
            adapter.notifyDataSetChanged();
        }
    }
}
