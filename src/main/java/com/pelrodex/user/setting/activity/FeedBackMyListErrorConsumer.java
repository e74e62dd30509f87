/*
 * Handles a failed request for FeedBackMyListActivity's list.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class FeedBackMyListErrorConsumer implements Consumer<Throwable> {
	final FeedBackMyListActivity activity;
	
	FeedBackMyListErrorConsumer(FeedBackMyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void accept(Throwable throwable) throws Exception {

		// Both calls run because either a refresh or a load-more may have started the request. A
		// failure view is then shown.
		this.activity.refreshLayout.finishRefresh();
		this.activity.refreshLayout.finishLoadMore();
		this.activity.statusView.showFailedDefault();
	}
}
