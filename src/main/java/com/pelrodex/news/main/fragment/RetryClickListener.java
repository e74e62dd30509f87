/*
 * Retry button handler that calls the fragment's loadData, which does nothing unless pendingLoad
 * is set.
 */
package com.pelrodex.news.main.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NewsListFragment fragment;

    RetryClickListener(NewsListFragment newsListFragment) {
        this.fragment = newsListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
