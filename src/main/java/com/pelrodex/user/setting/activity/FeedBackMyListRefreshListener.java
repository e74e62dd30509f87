package com.pelrodex.user.setting.activity;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d;

class FeedBackMyListRefreshListener implements d {
	final FeedBackMyListActivity activity;
	
	FeedBackMyListRefreshListener(FeedBackMyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(j refreshLayout) {
		this.activity.loadFeedBack(false);
	}
	
	@Override
	public void b(j refreshLayout) {
		this.activity.loadFeedBack(true);
	}
}
