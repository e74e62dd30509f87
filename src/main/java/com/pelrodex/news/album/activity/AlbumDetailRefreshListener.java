package com.pelrodex.news.album.activity;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only the two five-argument footer callbacks do anything; every other callback is left empty.
 */
class AlbumDetailRefreshListener implements com.scwang.smartrefresh.layout.d.b_2 {
    final AlbumDetailActivity activity;

    AlbumDetailRefreshListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.f header, boolean b) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.f header, float v, int i, int i1, int i2) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.f header, int i, int i1) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.f header, float v, int i, int i1, int i2) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.f header, int i, int i1) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.g footer, boolean b) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.g footer, float v, int i, int i1, int i2) {
        // Passes only the third argument to resizeHeader; the float and the other ints are
        // ignored.
        activity.resizeHeader(i);
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.g footer, int i, int i1) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.g footer, float v, int i, int i1, int i2) {
        // Same forwarding as the other five-argument footer callback, so both report the offset
        // the same way.
        activity.resizeHeader(i);
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.g footer, int i, int i1) {

    }
}
