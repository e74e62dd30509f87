package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * a is left empty on purpose; only b loads more, calling loadMessages(false).
 */
class LittleBabyRefreshListener implements d {
    final LittleBabyMessageActivity activity;

    LittleBabyRefreshListener(final LittleBabyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final RefreshLayout refreshlayout) {

    }

    @Override
    public void b(final RefreshLayout refreshlayout) {
        activity.loadMessages(false);
    }
}
