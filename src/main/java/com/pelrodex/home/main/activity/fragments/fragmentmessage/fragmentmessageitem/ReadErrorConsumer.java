/*
 * Error side of the read-state stream: it disposes the composite created in markRead, so a failed
 * lookup ends the subscription without redrawing the list.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

class ReadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final AdapterMessageItem messageItem;
    final io.reactivex.disposables.CompositeDisposable disposables;

    ReadErrorConsumer(AdapterMessageItem messageItem, io.reactivex.disposables.CompositeDisposable disposables) {
        this.messageItem = messageItem;
        this.disposables = disposables;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        disposables.dispose();
    }
}
