/*
 * Contract for views that take an empty view, split into a public setter and an internal one that
 * does the actual attaching.
 */
package com.evvenix.lol.toolbox.support.lib.pullToRefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

    /**
     * 直接在AdapterView上调用{@link AdapterView#setEmptyView(View)}方法
     * 
     * @param emptyView
     */
    public void setEmptyView(View emptyView);

    /**
     * 实际调用{@link AdapterView#setEmptyView(View)}的是PullToRefreshBase
     * 
     * @param emptyView
     */
    public void setEmptyViewInternal(View emptyView);
}
