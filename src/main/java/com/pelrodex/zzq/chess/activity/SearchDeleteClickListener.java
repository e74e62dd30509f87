/*
 * Debounced click handler bound to the delete icon. A click calls deleteKeyword, which empties the
 * input and switches back to the history fragment.
 */
package com.pelrodex.zzq.chess.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchDeleteClickListener extends DebouncingOnClickListener {
    final ZZQSearchActivity_ViewBinding binding;
    final ZZQSearchActivity activity;

    SearchDeleteClickListener(ZZQSearchActivity_ViewBinding binding, ZZQSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.deleteKeyword();
    }
}
