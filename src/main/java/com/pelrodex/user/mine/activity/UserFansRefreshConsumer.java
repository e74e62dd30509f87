package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.UserListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Same steps as UserFansListConsumer: finishRefresh and finishLoadMore, then state views are
 * cleared before onListLoaded gets the data and list_size.
 */
class UserFansRefreshConsumer implements Consumer<Result<List<UserListBean>>> {
    final UserFansAndAttentionActivity activity;
    final boolean isRefresh;

    UserFansRefreshConsumer(UserFansAndAttentionActivity activity, boolean isRefresh) {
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
