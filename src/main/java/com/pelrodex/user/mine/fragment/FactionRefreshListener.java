package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

class FactionRefreshListener implements c_2 {
    final LSCSCollectionFactionFragment fragment;

    FactionRefreshListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(RefreshLayout refreshlayout) {
        fragment.page = 0;
        fragment.loadDataOnce();
    }
}
