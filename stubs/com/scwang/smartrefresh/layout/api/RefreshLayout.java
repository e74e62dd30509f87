/* Stand-in for SmartRefreshLayout 1.x (not served here): the refresh layout as its callers see it. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    void finishRefresh();

    /** finishLoadMore after delay ms. */
    void finishLoadMore(int delay);

    void setNoMoreData(boolean noMoreData);

    /** finishLoadMore, successful or not. */
    void finishLoadMore(boolean success);

    void finishLoadMore();

    /** Load more when the content is scrolled to its end. */
    void setEnableAutoLoadMore(boolean enable);

    /** finishLoadMore, then no more data. */
    void finishLoadMoreWithNoMoreData();

    void setEnableRefresh(boolean enable);

    /** finishRefresh after delay ms. */
    void finishRefresh(int delay);

    void autoRefresh();

    /** Whether the content moves down with the header. */
    void setEnableHeaderTranslationContent(boolean enable);

    /** Duration (ms) of the spring-back animation. */
    void setReboundDuration(int duration);

    /** finishRefresh, successful or not. */
    void finishRefresh(boolean success);

    void setEnableLoadMore(boolean enable);

    void setOnRefreshListener(OnRefreshListener refreshListener);

    void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setOnMultiPurposeListener(OnMultiPurposeListener listener);

    void setRefreshFooter(RefreshFooter footer);
}
