/*
 * Pages the schedule list from a SmartRefresh layout. It takes a begin time from the fragment's
 * matchDays as pageCursor and calls loadSchedule. A pull-down uses the first match with before,
 * and load-more uses the last match with after.
 */
package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class MatchTabScheduleRefreshListener implements OnRefreshLoadMoreListener {
	final MatchTabScheduleFragment fragment;

	MatchTabScheduleRefreshListener(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		// An empty last day means the cursor comes from the day before it
		if (this.fragment.matchDays.get(this.fragment.matchDays.size() - 1).getMatches().size() == 0) {
			// Needs at least two days, with the second-to-last day holding matches. For example,
			// with days [D1: m1,m2; D2: empty] the cursor becomes m2's begin time.
			this.fragment.pageCursor = this.fragment.matchDays.get(this.fragment.matchDays.size() - 2).getMatches().
					get(this.fragment.matchDays.get(this.fragment.matchDays.size() - 2).getMatches().size() - 1).getBegin_time();
			this.fragment.loadSchedule("after");
		} else {
			this.fragment.pageCursor = this.fragment.matchDays.get(this.fragment.matchDays.size() - 1).getMatches().
					get(this.fragment.matchDays.get(this.fragment.matchDays.size() - 1).getMatches().size() - 1).getBegin_time();
			this.fragment.loadSchedule("after");
		}
	}

	@Override
	public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		// get(0) needs matchDays and its first day to be non-empty.
		this.fragment.pageCursor = this.fragment.matchDays.get(0).getMatches().get(0).getBegin_time();
		this.fragment.loadSchedule("before");
	}
}
