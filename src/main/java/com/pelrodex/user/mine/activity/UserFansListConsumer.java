package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.UserListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * finishRefresh and finishLoadMore run, and state views are cleared, before the data is handed
 * over. isRefresh comes from the request that created this consumer.
 */
class UserFansListConsumer implements Consumer<Result<List<UserListBean>>> {
    final UserFansAndAttentionActivity activity;
    final boolean isRefresh;

    UserFansListConsumer(UserFansAndAttentionActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Result<List<UserListBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.statusView.removeStateViews();
        activity.onListLoaded(result.getData(), result.getList_size(), isRefresh);
    }
}
