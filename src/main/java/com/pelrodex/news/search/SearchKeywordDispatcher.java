/*
 * Single shared instance that forwards a search keyword to every registered listener. search
 * records the keyword before checking it, so an empty one is still stored. For an empty keyword it
 * shows a toast and stops; otherwise it calls each non-null listener in registration order.
 */
package com.pelrodex.news.search;

import android.text.TextUtils;

import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordDispatcher {

    private static SearchKeywordDispatcher instance;

    List<SearchListener> listeners = new ArrayList<>();

    private String keyword;

    public static SearchKeywordDispatcher getInstance() {
        if (instance == null) {
            instance = new SearchKeywordDispatcher();
        }
        return instance;
    }

    public void addListener(SearchListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public void removeListener(SearchListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    public void search(String keyword) {
        setKeyword(keyword);
        // TextUtils.isEmpty covers null and "", but whitespace-only text passes through.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast("搜索关键字不能为空");
            return;
        }
        for (SearchListener listener : listeners) {
            if (listener != null) {
                listener.onSearch(keyword);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;

    }

}
