/*
 * SmartRefresh listener for the player game list that acts only on pull-down refresh; load-more
 * gestures are received and dropped.
 */
package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class PlayerGameRefreshListener implements OnRefreshLoadMoreListener {
	final MatchPlayerGameFragment fragment;

	PlayerGameRefreshListener(MatchPlayerGameFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Does nothing. Only onRefresh reloads, by running initPresenter.
	 */
	@Override
	public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
	}

	@Override
	public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		// The fragment's presenter setup also serves as the reload path, so this refresh and
		// PlayerGameRetryClickListener share it.
		this.fragment.initPresenter();
	}
}
