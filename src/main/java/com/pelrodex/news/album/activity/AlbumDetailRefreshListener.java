/*
 * Connects the SmartRefreshLayout multi-purpose callbacks to the album detail activity so that
 * dragging the refresh header resizes the activity's header view as the pull distance changes. The
 * layout reports the drag through onHeaderPulling and the spring-back after release through
 * onHeaderReleasing, so the resize follows the header through the whole gesture.
 */
package com.pelrodex.news.album.activity;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only the two header moving callbacks do anything; every other callback is left empty.
 */
class AlbumDetailRefreshListener implements com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener {
    /**
     * Activity whose resizeHeader receives the offsets; it is set once in the constructor and
     * never reassigned.
     */
    final AlbumDetailActivity activity;

    AlbumDetailRefreshListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so a load-more gesture starts no data request from this listener.
     */
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    /**
     * Left empty as well, so a pull-to-refresh by itself reloads nothing here.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    /**
     * State changes are ignored; the header size depends only on the offsets from the pulling and
     * releasing callbacks.
     */
    @Override
    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onFooterFinish(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean success) {

    }

    @Override
    public void onFooterReleasing(com.scwang.smartrefresh.layout.api.RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterPulling(com.scwang.smartrefresh.layout.api.RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterReleased(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    /**
     * Finishing the header does not reset the size here, so the last offset passed to resizeHeader
     * stays in effect until another pulling or releasing callback arrives.
     */
    @Override
    public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean success) {

    }

    @Override
    public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Passes only the offset to resizeHeader; the percent and the heights are ignored.
        activity.resizeHeader(offset);
    }

    @Override
    public void onHeaderStartAnimator(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Same forwarding as onHeaderReleasing, so both report the offset
        // the same way.
        activity.resizeHeader(offset);
    }

    @Override
    public void onHeaderReleased(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {

    }
}
