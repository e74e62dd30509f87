/*
 * Retry handler for the search status view. It reruns performSearch with the fragment's last
 * keyword, which may be null or empty.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {

    final SearchChessFragment fragment;

    SearchRetryClickListener(SearchChessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.performSearch(fragment.keyword);
    }
}
