/*
 * Passes each click that gets past Butter Knife's debouncing on to SearchActivity.changePage().
 * The binding reference is only stored.
 */
package com.pelrodex.news.search.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePageClickListener extends DebouncingOnClickListener {

    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;

    ChangePageClickListener(SearchActivity_ViewBinding binding, SearchActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        // Runs on the main thread from the view's click callback.
        activity.changePage();
    }
}
