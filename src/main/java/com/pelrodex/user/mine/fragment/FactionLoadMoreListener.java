/*
 * Asks the fragment to load more on a pull-up without touching page, which FactionListConsumer
 * advances after each accepted response.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class FactionLoadMoreListener implements OnLoadMoreListener {
    final LSCSCollectionFactionFragment fragment;

    FactionLoadMoreListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        fragment.loadDataOnce();
    }
}
