package com.pelrodex.moments.main.activity;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.pelrodex.base.util.ToastUtil;

/**
 * Pulling callbacks record the latest drag amount, and the matching releasing callback tests it
 * and resets it. The footer callbacks pair lastY with noMoreAfter, and the header callbacks pair
 * lastX with noMoreBefore.
 */
class RefreshScrollListener implements OnMultiPurposeListener {
    final VideoListPlayActivity activity;

    RefreshScrollListener(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    /**
     * Shows the toast only if the recorded fraction passed 0.7 while noMoreAfter is set.
     */
    @Override
    public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight) {
        if (activity.lastY > .7 && activity.noMoreAfter) {
            ToastUtil.showToast("他没有更多的视频了");
        }
        // Resetting to 0 means a repeat call without a new drag cannot show the toast again.
        activity.lastY = 0;
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight) {
        activity.lastY = percent;
    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Same rule here: percent above 0.7 with noMoreBefore set.
        if (activity.lastX > .7 && activity.noMoreBefore) {
            ToastUtil.showToast("他没有更新的视频了");
        }
        activity.lastX = 0;
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
        activity.lastX = percent;
    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }
}
