/*
 * Forwards a load-more pull to the fragment's loadDataOnce without touching its page field, unlike
 * the refresh and retry listeners, which reset page to 0 first.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class CardsLoadMoreListener implements OnLoadMoreListener {
    final LSCSCollectionCardsFragment fragment;

    CardsLoadMoreListener(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadDataOnce();
    }
}
