package com.pelrodex.user.setting.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

class FeedBackMyListRefreshListener implements d {
	final FeedBackMyListActivity activity;
	
	FeedBackMyListRefreshListener(FeedBackMyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(RefreshLayout refreshLayout) {
		this.activity.loadFeedBack(false);
	}
	
	@Override
	public void b(RefreshLayout refreshLayout) {
		this.activity.loadFeedBack(true);
	}
}
