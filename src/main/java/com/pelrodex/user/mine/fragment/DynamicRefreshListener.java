package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Callback a passes false to loadDynamics and b passes true, matching the isRefresh flag the
 * consumers receive.
 */
class DynamicRefreshListener implements d {


    DynamicRefreshListener(MyDynamicFragment fragment) {
        this.fragment = fragment;
    }

    final MyDynamicFragment fragment;

    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.loadDynamics(false);

    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        fragment.loadDynamics(true);

    }
}
