/*
 * Callbacks for a tap on a failed-load retry, one for refresh and one for load-more.
 */
package com.evvenix.lol.toolbox.support.lib.pullToRefresh;

public interface IPullToRefreshRetryListener {

    /**
     * 当点击...失败重试并且可刷新时会回调该方法
     */
    public void onRequestRetry();

    /**
     * 当点击加载到底失败重试时会回调该方法
     */
    public void onRequestLoadMoreRetry();

}
