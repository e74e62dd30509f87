/*
 * Connects the pull-to-refresh layout to the fragment's background scaling. While the header is
 * being pulled, and again while it moves back after release, the current offset goes to
 * MineFragment.updateBgScale, so the background follows the header's position in both directions.
 */
package com.pelrodex.user.main.ui;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Only the two header moving callbacks do anything: both pass the raw offset to
 * fragment.updateBgScale. Every other callback is an empty no-op.
 */
class MineRefreshListener implements OnMultiPurposeListener {
    /**
     * This is the fragment whose background is scaled. It is held for as long as the listener is
     * registered.
     */
    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterReleasing(com.scwang.smartrefresh.layout.api.RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterPulling(com.scwang.smartrefresh.layout.api.RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {
        // offset is passed rather than percent, so updateBgScale gets a raw distance instead of a
        // fraction of headerHeight. For example, with offset 120 and headerHeight 240, it gets
        // 120, not 0.5.
        fragment.updateBgScale(offset);
    }

    @Override
    public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {
        // Uses the same fragment method as onHeaderReleasing, also with the unchanged offset.
        fragment.updateBgScale(offset);
    }

    @Override
    public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader, boolean success) {

    }

    /**
     * This is left empty, so a pull that triggers a refresh starts no loading from here.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    /**
     * Load-more is likewise ignored.
     */
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    /**
     * State changes are ignored, so scaling depends only on the offsets reported by the two header
     * moving callbacks.
     */
    @Override
    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onFooterReleased(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    /**
     * No reset is done here; any return to the resting scale comes from later releasing offsets.
     */
    @Override
    public void onHeaderReleased(com.scwang.smartrefresh.layout.api.RefreshHeader headerComponent, int headerViewHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(com.scwang.smartrefresh.layout.api.RefreshHeader headerComponent, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int footerHeight, int extendHeight) {

    }
}
