package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * a reloads posts with refresh false and b with refresh true. The flag is passed on unchanged.
 */
class MyPostRefreshListener implements d {
    final MyPostFragment fragment;

    MyPostRefreshListener(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.requestPosts(false);
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        fragment.requestPosts(true);
    }
}
