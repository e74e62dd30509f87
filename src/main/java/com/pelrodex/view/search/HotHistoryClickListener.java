/*
 * Turns a tap on a hot-search row into a SearchKeywordEvent on the default EventBus, carrying the
 * content of the bean at the row's tagged position; SearchActivity.searchKeword runs it as a
 * search.
 */
package com.pelrodex.view.search;

import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

class HotHistoryClickListener implements View.OnClickListener {
    final HotHistoryAdapter adapter;

    HotHistoryClickListener(HotHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        int position = (int) tag;

        HotSearchBean.HotSearchDetailBean bean = adapter.beans.get(position);
        // Null beans and empty content post nothing, so no search starts.
        if (bean == null) {
            return;
        }

        String keyword = bean.getContent();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        SearchKeywordEvent searchKeywordEvent = new SearchKeywordEvent();
        searchKeywordEvent.setContent(keyword);
        EventBus.getDefault().post(searchKeywordEvent);
    }
}
