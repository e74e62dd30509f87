package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.a.j;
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
    public void a(j refreshLayout) {
        fragment.requestList(false);

    }

    @Override
    public void b(j refreshLayout) {
        fragment.requestList(true);

    }
}
