/*
 * Click handler for search rows: when the adapter has a history listener and the view carries a
 * position tag, it passes that position to the listener's showPage; otherwise the tap is ignored.
 */
package com.pelrodex.lol.hero.adapter;

import android.view.View;

import com.pelrodex.lol.R;

class SearchDeleteClickListener implements View.OnClickListener {

    final LOLSearchAdapter adapter;

    SearchDeleteClickListener(LOLSearchAdapter adapter) {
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

        adapter.historyListener.showPage(position);
    }
}
