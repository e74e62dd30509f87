package com.pelrodex.lol.activitys.activitysucai;

/**
 * Registered on the refresh layout. Each callback loads after the last loaded id.
 */
class BizhiRefreshListener implements com.scwang.smartrefresh.layout.d.a_2 {
    final FragmentBizhi fragment;

    BizhiRefreshListener(FragmentBizhi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadBizhi();
    }
}
