/*
 * Success path of a feed load: it ends both the refresh and the load-more animations, because
 * either gesture may have started the request, then clears the state views and passes the data and
 * the refresh flag to handleListResult.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.view.dynamic.entity.DynamicListBean;

import io.reactivex.functions.Consumer;

class MyDynamicLoadConsumer implements Consumer<Result<DynamicListBean>> {
    final MyDynamicActivity activity;
    final boolean refresh;

    MyDynamicLoadConsumer(MyDynamicActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<DynamicListBean> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.statusView.removeStateViews();
        activity.handleListResult(result,refresh);
    }
}
