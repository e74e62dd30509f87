/*
 * Handles taps on the delete-history button of a HotHistoryFragment by clearing its keyword list
 * and redrawing the history section.
 */
package com.pelrodex.view.search;

import android.view.View;

import com.pelrodex.view.R;

class DeleteHistoryClickListener implements View.OnClickListener {
    final HotHistoryFragment fragment;

    DeleteHistoryClickListener(HotHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_history) {
            // Only the in-memory list is cleared; the stored copy changes when
            // HistoryFragment.onDestroy saves the emptied list.
            fragment.clearHistory();
            fragment.loadHistory();
        }
    }
}
