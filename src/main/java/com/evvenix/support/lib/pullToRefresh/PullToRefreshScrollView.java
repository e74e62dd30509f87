/*
 * Pull-to-refresh wrapper whose refreshable view is a ScrollView built with the given XML
 * attributes.
 */
package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;

/** A pull-to-refresh ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    public void setRefreshing() {
        // The no-argument form calls the base setRefreshing(boolean) with true.
        setRefreshing(true);
    }
}
