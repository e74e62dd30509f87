/*
 * When the schedule list stops scrolling, starts a new TodayVisibilityTask with the today button,
 * matchDays and the first and last visible positions. The task is kept in the fragment's loadTask.
 */
package com.pelrodex.lol.match.fragment;

import android.widget.AbsListView;

import com.pelrodex.lol.match.help.TodayVisibilityTask;

class ScheduleScrollListener implements AbsListView.OnScrollListener {
	final MatchTabScheduleFragment fragment;

	ScheduleScrollListener(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is AbsListView.SCROLL_STATE_IDLE, so the task starts when a scroll ends, not on each
		// onScroll call.
		if (scrollState == 0) {
			this.fragment.loadTask = new TodayVisibilityTask(this.fragment.todayButton, this.fragment.matchDays,
					this.fragment.listView.getFirstVisiblePosition(), this.fragment.listView.getLastVisiblePosition());
			this.fragment.loadTask.execute(new Integer[]{1});
		}
	}
}
