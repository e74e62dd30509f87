package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * a loads matches with refresh false and b with refresh true.
 */
class CollectionMatchRefreshListener implements d {
    final CollectionMatchFragment fragment;

    CollectionMatchRefreshListener(CollectionMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.loadMatches(false);
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        fragment.loadMatches(true);
    }
}
