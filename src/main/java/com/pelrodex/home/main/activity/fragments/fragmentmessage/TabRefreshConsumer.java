/*
 * Success handler for the network tab request. It ignores a null result or null data, and it
 * replaces the tab list and rebuilds the pages only when the new tabs differ.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.List;

class TabRefreshConsumer implements Consumer<Result<List<BeanFragmentMessageTab>>> {
    TabRefreshConsumer(FragmentMessage owner) {
        this.owner = owner;
    }

    final FragmentMessage owner;

    @Override
    public void accept(Result<List<BeanFragmentMessageTab>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }
        List<BeanFragmentMessageTab> matchListData = listResult.getData();
        if (matchListData == null) {
            return;
        }
        // Returning when nothing changed keeps the current page fragments, such as those built
        // from cache, instead of recreating them.
        if (!owner.isTabsChanged(matchListData)) {
            return;
        }
        owner.tabs.clear();
        owner.tabs.addAll(listResult.getData());
        owner.refreshTabs();
    }
}
