/*
 * Turns a tap on a history row into a SearchKeywordEvent on the default EventBus, which
 * SearchActivity.searchKeword receives on the main thread and runs as a search.
 */
package com.pelrodex.view.search;

import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

class HistoryClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    HistoryClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        // Untagged views are ignored above; the tag is the boxed row position set in
        // onBindViewHolder.
        int position = (int) tag;

        String keyword = adapter.keywords.get(position);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        SearchKeywordEvent searchKeywordEvent = new SearchKeywordEvent();
        searchKeywordEvent.setContent(keyword);
        EventBus.getDefault().post(searchKeywordEvent);
    }
}
