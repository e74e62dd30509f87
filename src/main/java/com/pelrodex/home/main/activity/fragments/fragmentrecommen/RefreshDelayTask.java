/*
 * The delayed step of load-more: it appends the stored bean's second stage to the list and then
 * marks that nothing more can load.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import java.util.List;

class RefreshDelayTask implements Runnable {
    final RefreshListener refreshListener;
    final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    RefreshDelayTask(RefreshListener refreshListener, com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        this.refreshListener = refreshListener;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        List<BeanRecommen.FirstStageBean> itemList = refreshListener.fragment.recommenBean.getSecond_stage();
        // A null second stage adds nothing, but load-more is still closed, so this step happens at
        // most once per recommendation load.
        if (itemList != null)
            refreshListener.fragment.recommenAdapter.addItems(itemList);
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
