package com.evvenix.videoLive.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evvenix.support.lib.pullToRefresh.PullToRefreshGridView;

/** The pull-to-refresh grid of the live-room page (pull down to reload, pull up for the next page). */
public class PullToRefreshHeaderGridView extends PullToRefreshGridView {

    public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
