/*
 * Passes the cached first page to handleResult with reset true, so it replaces the adapter rows as
 * a fresh network load does, including clearing the no-more-data flag.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import com.evvenix.net.Result;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageItem;

import java.util.List;

class TabListCacheConsumer implements io.reactivex.functions.Consumer<Result<List<BeanFragmentMessageItem>>> {
    final FragmentMessageItem fragment;

    TabListCacheConsumer(FragmentMessageItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<BeanFragmentMessageItem>> listResult) throws Exception {
        fragment.handleResult(listResult, true);
    }
}
