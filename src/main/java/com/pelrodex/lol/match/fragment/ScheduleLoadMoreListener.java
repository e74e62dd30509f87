/*
 * Load-more handler for the schedule's OverScrollListView. It pages forward with loadSchedule and
 * after, using the begin time of the last match in matchDays as pageCursor, by the same cursor
 * rule as MatchTabScheduleRefreshListener.onLoadMore.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.view.pinnedHeaderListView.OverScrollListView;

class ScheduleLoadMoreListener implements OverScrollListView.OnLoadMoreListener {
	final MatchTabScheduleFragment fragment;

	ScheduleLoadMoreListener(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// An empty last day means the cursor comes from the day before it
		if (this.fragment.matchDays.get(this.fragment.matchDays.size() - 1).getMatches().size() == 0) {
			// Needs at least two days, with the second-to-last day non-empty; otherwise get
			// throws.
			this.fragment.pageCursor = this.fragment.matchDays.get(this.fragment.matchDays.size() - 2).getMatches().
					get(this.fragment.matchDays.get(this.fragment.matchDays.size() - 2).getMatches().size() - 1).getBegin_time();
			this.fragment.loadSchedule("after");
		} else {
			this.fragment.pageCursor = this.fragment.matchDays.get(this.fragment.matchDays.size() - 1).getMatches().
					get(this.fragment.matchDays.get(this.fragment.matchDays.size() - 1).getMatches().size() - 1).getBegin_time();
			this.fragment.loadSchedule("after");
		}
	}
}
