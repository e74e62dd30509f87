/*
 * Callback that SearchKeywordDispatcher.search invokes with each non-empty keyword.
 */
package com.pelrodex.news.search;

public interface SearchListener {
    void onSearch(String keyword);
}
