/*
 * Opens the match detail screen for one of the fragment's hostLastMatches, whose views carry their
 * list index as a boxed Integer tag. The tap is ignored when the tag, the list, the selected entry
 * or its match id is missing.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchDetailActivity;
import com.pelrodex.lol.match.entity.MatchHistoryTeamInfo;

class MatchHistoryItemClickListener implements View.OnClickListener {
	final MatchHistoryFragment fragment;

	MatchHistoryItemClickListener(MatchHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Object data = view.getTag();
		if (data == null) {
			return;
		}
		int index;
		try {
			index = (int) data;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		if (this.fragment.hostLastMatches == null) {
			return;
		}
		// An index at or beyond the list size falls through without any action.
		if (index < this.fragment.hostLastMatches.size()) {
			MatchHistoryTeamInfo.LastMatchInfo lastMatchInfo = this.fragment.hostLastMatches.get(index);
			if (lastMatchInfo != null) {
				String matchId = lastMatchInfo.getMatch_id();
				if (TextUtils.isEmpty(matchId)) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("match_id", matchId);
				ActivityUtil.startActivity(this.fragment.getActivity(), MatchDetailActivity.class, bundle);
			}
		}
	}
}
