package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d;

/**
 * This uses the same split as the other refresh listeners: a passes false to loadDynamics and b
 * passes true.
 */
class CollectionDynamicRefreshListener implements d {
    final CollectionDynamicFragment fragment;

    CollectionDynamicRefreshListener(CollectionDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(j refreshLayout) {
        fragment.loadDynamics(false);
    }

    @Override
    public void b(j refreshLayout) {
        fragment.loadDynamics(true);
    }
}
