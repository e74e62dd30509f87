/*
 * Handles taps in the pinned-header schedule list. Tapping a match row opens match detail for that
 * match, while tapping a section header only writes a log line.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchDetailActivity;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

class ScheduleItemClickListener extends PinnedHeaderListView.OnItemClickListener {
	final MatchTabScheduleFragment fragment;

	ScheduleItemClickListener(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
		// section indexes matchDays and position indexes that day's matches, so the list's
		// sections must mirror matchDays one to one. A match with an empty id is not opened.
		String matchId = this.fragment.matchDays.get(section).getMatches().get(position).getMatch_id();
		if (!TextUtils.isEmpty(matchId)) {
			Bundle bundle = new Bundle();
			bundle.putString("match_id", matchId);
			ActivityUtil.startActivity(this.fragment.getActivity(), MatchDetailActivity.class, bundle);
		}
	}

	@Override
	public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
		Log.e("22", "");
	}
}
