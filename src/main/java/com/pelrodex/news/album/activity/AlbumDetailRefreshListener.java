package com.pelrodex.news.album.activity;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only the two header moving callbacks do anything; every other callback is left empty.
 */
class AlbumDetailRefreshListener implements com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener {
    final AlbumDetailActivity activity;

    AlbumDetailRefreshListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    @Override
    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onFooterFinish(com.scwang.smartrefresh.layout.api.RefreshFooter header, boolean b) {

    }

    @Override
    public void onFooterReleasing(com.scwang.smartrefresh.layout.api.RefreshFooter header, float v, int i, int i1, int i2) {

    }

    @Override
    public void onFooterStartAnimator(com.scwang.smartrefresh.layout.api.RefreshFooter header, int i, int i1) {

    }

    @Override
    public void onFooterPulling(com.scwang.smartrefresh.layout.api.RefreshFooter header, float v, int i, int i1, int i2) {

    }

    @Override
    public void onFooterReleased(com.scwang.smartrefresh.layout.api.RefreshFooter header, int i, int i1) {

    }

    @Override
    public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader footer, boolean b) {

    }

    @Override
    public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader footer, float v, int i, int i1, int i2) {
        // Passes only the third argument to resizeHeader; the float and the other ints are
        // ignored.
        activity.resizeHeader(i);
    }

    @Override
    public void onHeaderStartAnimator(com.scwang.smartrefresh.layout.api.RefreshHeader footer, int i, int i1) {

    }

    @Override
    public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader footer, float v, int i, int i1, int i2) {
        // Same forwarding as onHeaderReleasing, so both report the offset
        // the same way.
        activity.resizeHeader(i);
    }

    @Override
    public void onHeaderReleased(com.scwang.smartrefresh.layout.api.RefreshHeader footer, int i, int i1) {

    }
}
