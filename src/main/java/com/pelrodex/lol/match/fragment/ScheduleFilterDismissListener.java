/*
 * Restores the schedule filter bar when its popup closes: the region, tournament and team labels
 * each get the lol_sc_down_ic drawable in their right-hand compound position.
 */
package com.pelrodex.lol.match.fragment;

import android.widget.PopupWindow;

import com.pelrodex.lol.R;

class ScheduleFilterDismissListener implements PopupWindow.OnDismissListener {
	final MatchTabScheduleFragment fragment;

	ScheduleFilterDismissListener(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		// getActivity() is dereferenced here without a check, so the fragment has to be attached
		// when the popup is dismissed.
		this.fragment.zoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getActivity().getResources().
				getDrawable(R.drawable.lol_sc_down_ic), null);
		this.fragment.matchText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getActivity().getResources().
				getDrawable(R.drawable.lol_sc_down_ic), null);
		this.fragment.teamText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getActivity().getResources().
				getDrawable(R.drawable.lol_sc_down_ic), null);
	}
}
