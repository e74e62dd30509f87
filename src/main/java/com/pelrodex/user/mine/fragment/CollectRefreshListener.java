package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Callback a passes false to requestList and b passes true, matching the isRefresh flag the result
 * consumer receives.
 */
class CollectRefreshListener implements d {


    CollectRefreshListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    final MyCollectFragment fragment;

    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.requestList(false);

    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        fragment.requestList(true);

    }
}
