package com.pelrodex.moments.detail.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

/**
 * Passes the callback straight back to the activity's refreshLayout. It holds no state of its own.
 */
class RefreshListener implements c_2 {

    final TopicDetaiActivity activity;

    RefreshListener(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        activity.refreshLayout.a();
    }
}
