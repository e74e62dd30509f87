/*
 * Handles a failure of the cached first page; it changes no state, leaving the loading view for
 * the network result to replace.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

class TabListCacheErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final FragmentMessageItem fragment;

    TabListCacheErrorConsumer(FragmentMessageItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }
}
