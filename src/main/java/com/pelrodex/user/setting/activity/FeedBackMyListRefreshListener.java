/*
 * Sends pull-to-refresh to loadFeedBack(true) and load-more to loadFeedBack(false) on the owning
 * FeedBackMyListActivity.
 */
package com.pelrodex.user.setting.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class FeedBackMyListRefreshListener implements OnRefreshLoadMoreListener {
	final FeedBackMyListActivity activity;
	
	FeedBackMyListRefreshListener(FeedBackMyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		this.activity.loadFeedBack(false);
	}
	
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		this.activity.loadFeedBack(true);
	}
}
