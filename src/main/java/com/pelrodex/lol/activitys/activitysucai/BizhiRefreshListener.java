/*
 * Load-more callback for FragmentBizhi that fetches the next page through loadBizhi, which resumes
 * after the id of the last item already shown.
 */
package com.pelrodex.lol.activitys.activitysucai;

class BizhiRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final FragmentBizhi fragment;

    BizhiRefreshListener(FragmentBizhi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadBizhi();
    }
}
