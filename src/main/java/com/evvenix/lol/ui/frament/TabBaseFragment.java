/*
 * Shows or hides the new_tips view of a tab fragment from SeasonUtil.isNewTipsVisible, both when
 * notified through TipsListener and on every resume.
 */
package com.evvenix.lol.ui.frament;

import android.view.View;

import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.listener.TipsListener;

public class TabBaseFragment extends BaseFragment implements TipsListener {
	@Override
	public void updateNewTips() {
		// getView() is null before the view is created and after it is destroyed, so the update is
		// skipped then.
		if (getView() != null) {
			if (SeasonUtil.isNewTipsVisible()) {
				getView().findViewById(R.id.new_tips).setVisibility(View.VISIBLE);
			} else {
				getView().findViewById(R.id.new_tips).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getView() != null) {
			if (SeasonUtil.isNewTipsVisible()) {
				getView().findViewById(R.id.new_tips).setVisibility(View.VISIBLE);
			} else {
				getView().findViewById(R.id.new_tips).setVisibility(View.GONE);
			}
		}
	}
}
