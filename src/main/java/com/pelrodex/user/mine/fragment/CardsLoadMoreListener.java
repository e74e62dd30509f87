package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.a_2;

class CardsLoadMoreListener implements a_2 {
    final LSCSCollectionCardsFragment fragment;

    CardsLoadMoreListener(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        // page is left untouched, so loading continues from the fragment's current page.
        fragment.loadDataOnce();
    }
}
