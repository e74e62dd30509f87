/*
 * Configures the shared history fragment for news search: at most five history entries, kept under
 * the "news_search_history" key; onCreate only defers to the parent.
 */
package com.pelrodex.news.search.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelrodex.view.search.HotHistoryFragment;

public class NewsHistoryFragment extends HotHistoryFragment {

    @Override
    protected int getMaxHistory() {
        return 5;
    }

    @Override
    public String getHistoryKey() {
        return "news_search_history";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
