/*
 * View callbacks for the news home screen: refresh, content, load-more, loading, list and error
 * states.
 */
package com.pelrodex.news.feed.callback;

public interface NewsHomeView {

    void setRefreshing(boolean refreshing);

    void setHasContent(boolean hasContent);

    void setLoadMore(boolean hasMore);

    void hideLoading();


    void showNewsList();

    void showLoading();

    void showError();
}
