/*
 * Handles a successful feedback-list response. It ends both refresh and load-more indicators,
 * clears any state view, and hands the result to showFeedBackList.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.MyFeedBackBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class FeedBackMyListResultConsumer implements Consumer<Result<List<MyFeedBackBean>>> {
	final FeedBackMyListActivity activity;
	/**
	 * Fixed when the consumer is built and passed through unchanged, tying each response to the
	 * kind of request that produced it.
	 */
	final boolean refreshing;
	
	FeedBackMyListResultConsumer(FeedBackMyListActivity activity, boolean refreshing) {
		this.activity = activity;
		this.refreshing = refreshing;
	}
	
	@Override
	public void accept(Result<List<MyFeedBackBean>> listResult) throws Exception {

		this.activity.refreshLayout.finishRefresh();
		this.activity.refreshLayout.finishLoadMore();
		this.activity.statusView.removeStateViews();

		this.activity.showFeedBackList(listResult, refreshing);
	}
}
