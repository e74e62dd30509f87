/*
 * Success handler for the cached-tab request. It replaces the fragment's tab list with the cached
 * data and rebuilds the pages, skipping the rebuild when no tabs came back. Unlike
 * TabRefreshConsumer, it does not compare against the tabs shown.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.List;

class TabListConsumer implements Consumer<Result<List<BeanFragmentMessageTab>>> {
    TabListConsumer(FragmentMessage owner) {
        this.owner = owner;
    }

    final FragmentMessage owner;

    @Override
    public void accept(Result<List<BeanFragmentMessageTab>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }
        owner.tabs.clear();
        owner.tabs.addAll(listResult.getData());
        if (owner.tabs == null || owner.tabs.size() == 0) {
            return;
        }
        owner.refreshTabs();
    }
}
