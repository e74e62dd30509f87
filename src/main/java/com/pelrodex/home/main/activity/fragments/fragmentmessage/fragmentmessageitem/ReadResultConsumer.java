/*
 * Result side of the read-state stream from markRead: it disposes that call's composite on the
 * first value, then redraws the whole adapter only when the shared read map holds any entry.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

class ReadResultConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final AdapterMessageItem messageItem;
    final io.reactivex.disposables.CompositeDisposable disposables;

    ReadResultConsumer(AdapterMessageItem messageItem, io.reactivex.disposables.CompositeDisposable disposables) {
        this.messageItem = messageItem;
        this.disposables = disposables;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        disposables.dispose();
        if (aBoolean) {
            messageItem.notifyDataSetChanged();
        }
    }
}
