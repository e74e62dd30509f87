/*
 * On every scroll event, after the base handling, asks the fragment to update its back-to-top
 * button through postGoTopState.
 */
package com.pelrodex.moments.main.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * 置顶按钮控制
 */
class DynamicScrollListener extends RecyclerView.OnScrollListener {
    final DynamicListFragment fragment;

    DynamicScrollListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.postGoTopState();
    }
}
