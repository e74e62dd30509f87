/*
 * Click handler for search rows that reads the row position from the view's tag and reports it to
 * the adapter's history listener, doing nothing if either is missing.
 */
package com.pelrodex.lol.hero.adapter;

import android.view.View;

import com.pelrodex.lol.R;

class SearchItemClickListener implements View.OnClickListener {

    final LOLSearchAdapter adapter;

    SearchItemClickListener(LOLSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.historyListener == null) {
            return;
        }

        Object tag = v.getTag(R.id.tag_first);
        if (tag == null) {
            return;
        }

        int position = (int) tag;

        // With 3 keywords, position 3 leads to showEmpty and position 2 leads to showError(2).
        if (position >= adapter.keywords.size()) {
            adapter.historyListener.showEmpty();
        } else {
            adapter.historyListener.showError(position);
        }
    }
}
