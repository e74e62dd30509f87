package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.a_2;

class FactionLoadMoreListener implements a_2 {
    final LSCSCollectionFactionFragment fragment;

    FactionLoadMoreListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(j refreshlayout) {
        fragment.loadDataOnce();
    }
}
