/*
 * On every scroll-state change, reads the first visible item position from a LinearLayoutManager;
 * other layout managers are ignored. When that index differs from activity.currentPosition, it
 * stores the new index and calls onPageChanged. Example: with currentPosition 2 and item 3 first
 * visible, currentPosition becomes 3 and onPageChanged runs once.
 */
package com.pelrodex.moments.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 更新播放位置
 */
class ScrollPositionListener extends RecyclerView.OnScrollListener {
    final VideoListPlayActivity activity;

    ScrollPositionListener(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int newIndex = linearLayoutManager.findFirstVisibleItemPosition();
            if (activity.currentPosition != newIndex) {
                activity.currentPosition = newIndex;
                activity.onPageChanged();
            }
        }
    }
}
