/*
 * Pull-to-refresh handler for the schedule's OverScrollListView. Only the one-argument onRefresh
 * acts: it sets pageCursor to the first match's begin time and loads with before, ignoring its
 * argument.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.view.pinnedHeaderListView.OverScrollListView;

class ScheduleOverScrollTopListener implements OverScrollListView.OnRefreshListener {
	final MatchTabScheduleFragment fragment;

	ScheduleOverScrollTopListener(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onRefresh(Object object) {
		this.fragment.pageCursor = this.fragment.matchDays.get(0).getMatches().get(0).getBegin_time();
		this.fragment.loadSchedule("before");
	}
}
