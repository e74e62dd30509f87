/*
 * Success handler for a FragmentLinshen load: it stops the load-more indicator, clears the status
 * view and appends the page to the list.
 */
package com.pelrodex.lol.activitys.activitysucai;

import com.evvenix.net.Result;

import java.util.List;

class LinshenLoadConsumer implements io.reactivex.functions.Consumer<Result<List<BeanBizhi>>> {
    final FragmentLinshen fragment;

    LinshenLoadConsumer(FragmentLinshen fragment) {
        this.fragment = fragment;
    }

    public void accept(Result<List<BeanBizhi>> listResult) throws Exception {
        fragment.refreshLayout.finishLoadMore();
        fragment.loadStatusView.removeStateViews();
        try {
            List<BeanBizhi> items = listResult.getData();
            // A null or empty page marks the list as having no more data, so the refresh layout
            // stops offering load-more; any non-empty page turns that flag back off.
            if (items == null || items.size() == 0) {
                fragment.refreshLayout.setNoMoreData(true);
            } else {
                fragment.refreshLayout.setNoMoreData(false);
            }
            fragment.adapter.addItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
