/*
 * Debounced click handler that ZZQSearchActivity_ViewBinding attaches to the optional cancel view.
 * A click calls cancel, which closes the screen through onBackPressed.
 */
package com.pelrodex.zzq.chess.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchCancelClickListener extends DebouncingOnClickListener {
    final ZZQSearchActivity_ViewBinding binding;
    final ZZQSearchActivity activity;

    SearchCancelClickListener(ZZQSearchActivity_ViewBinding binding, ZZQSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.cancel();
    }
}
