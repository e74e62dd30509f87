/*
 * Load-more callback for FragmentLinshen that fetches the next page through loadLinshen, using the
 * last shown item's id as the cursor.
 */
package com.pelrodex.lol.activitys.activitysucai;

class LinshenRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final FragmentLinshen fragment;

    LinshenRefreshListener(FragmentLinshen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadLinshen();
    }
}
