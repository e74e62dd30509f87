package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.c_2;

class FactionRefreshListener implements c_2 {
    final LSCSCollectionFactionFragment fragment;

    FactionRefreshListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(j refreshlayout) {
        fragment.page = 0;
        fragment.loadDataOnce();
    }
}
