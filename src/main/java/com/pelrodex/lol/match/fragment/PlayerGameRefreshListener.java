package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.d.d;

class PlayerGameRefreshListener implements d {
	final MatchPlayerGameFragment fragment;

	PlayerGameRefreshListener(MatchPlayerGameFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Does nothing. Only b reloads, by running initPresenter.
	 */
	@Override
	public void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
	}

	@Override
	public void b(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		this.fragment.initPresenter();
	}
}
