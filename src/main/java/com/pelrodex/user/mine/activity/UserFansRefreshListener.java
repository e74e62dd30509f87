package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * a asks for page + 1 with false. b restarts from page 1 with true.
 */
class UserFansRefreshListener implements d {
    final UserFansAndAttentionActivity activity;

    UserFansRefreshListener(UserFansAndAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        activity.loadList(activity.page + 1, false);
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        activity.loadList(1, true);
    }
}
