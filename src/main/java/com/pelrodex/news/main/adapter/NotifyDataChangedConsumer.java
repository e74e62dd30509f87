package com.pelrodex.news.main.adapter;

import io.reactivex.disposables.a_2;
import io.reactivex.functions.Consumer;

class NotifyDataChangedConsumer implements Consumer<Boolean> {
    final NewsListAdapter adapter;
    final a_2 disposable;

    NotifyDataChangedConsumer(NewsListAdapter adapter,
                                     a_2 disposable) {
        this.adapter = adapter;
        this.disposable = disposable;
    }

    @Override
    public void accept(Boolean hasReadCached) throws Exception {
        // This is one-shot: the subscription is disposed on the first result. The list is redrawn
        // only when read records were found.
        disposable.dispose();
        if (hasReadCached) {
            adapter.notifyDataSetChanged();
        }
    }
}
