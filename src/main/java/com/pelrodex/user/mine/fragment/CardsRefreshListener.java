/*
 * Handles pull-to-refresh by setting the fragment's page back to 0 and then calling its
 * loadDataOnce.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CardsRefreshListener implements OnRefreshListener {
    final LSCSCollectionCardsFragment fragment;

    CardsRefreshListener(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 0;
        fragment.loadDataOnce();
    }
}
