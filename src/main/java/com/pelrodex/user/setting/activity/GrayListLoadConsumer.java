/*
 * Applies a loaded block-list page. It ends the refresh and load-more animations, removes the
 * loading or error views, shows the total count in the title, and hands the data to
 * onBlackListLoaded.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.UserListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class GrayListLoadConsumer implements Consumer<Result<List<UserListBean>>> {
    final GrayListActivity activity;
    final boolean isRefresh;

    GrayListLoadConsumer(GrayListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Result<List<UserListBean>> listResult) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.statusView.removeStateViews();
        // The total is shown over a fixed 100; for example, a total_size of 7 gives the count
        // "(7/100)".
        activity.titleView.setText(String.format("黑名单(%s/100)", String.valueOf(listResult.getTotal_size())));
        activity.onBlackListLoaded(listResult.getData(), isRefresh);
    }
}
