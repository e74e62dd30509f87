package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

class CardsRefreshListener implements c_2 {
    final LSCSCollectionCardsFragment fragment;

    CardsRefreshListener(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        // Refresh resets page to 0 before loading, whereas the load-more listener leaves page as
        // it is.
        fragment.page = 0;
        fragment.loadDataOnce();
    }
}
