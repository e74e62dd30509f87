/*
 * Success handler for a FragmentBizhi load: it stops the load-more indicator, removes the status
 * view and appends the returned page to the grid.
 */
package com.pelrodex.lol.activitys.activitysucai;

import com.evvenix.net.Result;

import java.util.List;

class BizhiLoadConsumer implements io.reactivex.functions.Consumer<Result<List<BeanBizhi>>> {
    final FragmentBizhi fragment;

    BizhiLoadConsumer(FragmentBizhi fragment) {
        this.fragment = fragment;
    }

    public void accept(Result<List<BeanBizhi>> listResult) throws Exception {
        fragment.refreshLayout.finishLoadMore();
        fragment.loadStatusView.removeStateViews();
        // Catching here keeps a bad result from reaching RxJava's error path, which would show the
        // failed view.
        try {
            List<BeanBizhi> items = listResult.getData();
            fragment.adapter.addItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
