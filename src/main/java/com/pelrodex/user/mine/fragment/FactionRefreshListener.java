/*
 * On pull-to-refresh, resets the fragment's page to 0 before calling loadDataOnce, so
 * FactionListConsumer treats the response as a first page and replaces the list.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class FactionRefreshListener implements OnRefreshListener {
    final LSCSCollectionFactionFragment fragment;

    FactionRefreshListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.page = 0;
        fragment.loadDataOnce();
    }
}
