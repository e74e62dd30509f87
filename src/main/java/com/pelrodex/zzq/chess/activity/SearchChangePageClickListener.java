/*
 * Debounced click handler bound to the search input. Tapping the field calls changePage, which
 * shows the history fragment unless that fragment is already visible.
 */
package com.pelrodex.zzq.chess.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchChangePageClickListener extends DebouncingOnClickListener {
    final ZZQSearchActivity_ViewBinding binding;
    final ZZQSearchActivity activity;

    SearchChangePageClickListener(ZZQSearchActivity_ViewBinding binding, ZZQSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.changePage();
    }
}
