/*
 * Scroll listener for the feed list: both callbacks first run the base RecyclerView behavior, and
 * each scroll event also asks activity.layoutManager for the first visible item position.
 */
package com.pelrodex.user.mine.activity;

import android.support.v7.widget.RecyclerView;

class MyDynamicScrollListener extends RecyclerView.OnScrollListener {
    final MyDynamicActivity activity;

    MyDynamicScrollListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        activity.layoutManager.findFirstVisibleItemPosition();

    }
}
