/*
 * On each list scroll, recomputes the banner offset and updates the go-to-top state from the
 * vertical scroll offset.
 */
package com.pelrodex.news.main.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class NewsListScrollListener extends RecyclerView.OnScrollListener {
    final NewsListFragment fragment;

    NewsListScrollListener(NewsListFragment ctx) {
        this.fragment = ctx;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.computeBannerOffset();
        int totalOffset = recyclerView.computeVerticalScrollOffset();
        // While scrollThreshold is 0, the state is updated only once the list cannot scroll
        // further down, and that offset becomes the threshold. If that offset is itself 0, the
        // threshold stays unset and this check repeats.
        if (fragment.scrollThreshold == 0) {
            if (!recyclerView.canScrollVertically(1)) {
                fragment.scrollThreshold = totalOffset;
                fragment.updateGoTopState(fragment.scrollThreshold);
            }
        } else {
            int offset = recyclerView.computeVerticalScrollOffset();
            fragment.updateGoTopState(offset);
        }
    }
}
