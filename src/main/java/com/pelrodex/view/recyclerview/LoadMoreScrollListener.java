/*
 * Watches the scrolling of a LoadMoreRecyclerView and asks it to check whether to load more when
 * the end of the list is near or has been reached.
 */
package com.pelrodex.view.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final LoadMoreRecyclerView recyclerView;


    LoadMoreScrollListener(LoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (this.recyclerView.headerAdapter.getItemCount() <= 0) {
            super.onScrollStateChanged(recyclerView, newState);
            return;
        }

        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();

        // With 20 items and item 16 last visible, this is 4. That falls inside the 3 to 5 window,
        // so a change of scroll state triggers the check.
        int bottomPoint = this.recyclerView.headerAdapter.getItemCount() - layoutManager.findLastVisibleItemPosition();
        if (bottomPoint >= 3
                && bottomPoint <= 5) {
            this.recyclerView.checkLoadMore();
        }

        super.onScrollStateChanged(recyclerView, newState);
    }




    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //手势向上划
        boolean isTop = !recyclerView.canScrollVertically(1);
        // canScrollVertically(1) is false when nothing more lies below, so the check runs on every
        // scroll step while the list is at the bottom.
        if (isTop) {
            this.recyclerView.checkLoadMore();
        }
    }
}
