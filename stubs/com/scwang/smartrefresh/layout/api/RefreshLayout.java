/* Stand-in for SmartRefreshLayout 1.x (not served here): the refresh layout as its callers see it (methods under the
   names the callers use). */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    /** finishRefresh. */
    void a();

    /** finishLoadMore after delay ms. */
    void a(int delay);

    /** setNoMoreData. */
    void a(boolean noMoreData);

    /** finishLoadMore, successful or not. */
    void b(boolean success);

    /** finishLoadMore. */
    void c();

    /** setEnableAutoLoadMore (load more when the content is scrolled to its end). */
    void c(boolean enable);

    /** finishLoadMore, then no more data. */
    void d();

    /** setEnableRefresh. */
    void d(boolean enable);

    /** finishRefresh after delay ms. */
    void d(int delay);

    /** autoRefresh. */
    void e();

    /** Whether the content moves down with the header. */
    void e(boolean enable);

    /** finishLoadMore after delay ms. */
    void e(int delay);

    /** setNoMoreData. */
    void f(boolean noMoreData);

    /** Duration (ms) of the spring-back animation. */
    void f(int duration);

    /** finishRefresh. */
    void g();

    /** finishRefresh, successful or not. */
    void g(boolean success);

    /** finishLoadMore. */
    void h();

    /** setEnableLoadMore. */
    void h(boolean enable);

    /** finishLoadMore. */
    void n();

    /** finishRefresh. */
    void o();

    void a(OnRefreshListener refreshListener);

    void a(OnLoadMoreListener loadMoreListener);

    void a(OnRefreshLoadMoreListener listener);

    void a(OnMultiPurposeListener listener);

    void a(f footer);
}
