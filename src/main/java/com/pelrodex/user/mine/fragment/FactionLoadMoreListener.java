package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.a_2;

class FactionLoadMoreListener implements a_2 {
    final LSCSCollectionFactionFragment fragment;

    FactionLoadMoreListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RefreshLayout refreshlayout) {
        fragment.loadDataOnce();
    }
}
