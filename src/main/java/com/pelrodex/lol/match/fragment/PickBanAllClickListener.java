/*
 * Opens the full pick list or the full ban list, depending on the tapped button. It passes the
 * fragment's allChampions or banModels as a Serializable extra under all_pick or all_ban. Taps on
 * any other view do nothing.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.activity.BanAllActivity;
import com.pelrodex.lol.match.activity.PickAllActivity;

class PickBanAllClickListener implements View.OnClickListener {
	final MatchAreaBpFragment fragment;

	PickBanAllClickListener(MatchAreaBpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle;
		int id = view.getId();
		if (id == R.id.pick_all) {
			bundle = new Bundle();
			bundle.putSerializable("all_pick", this.fragment.allChampions);
			ActivityUtil.startActivity(this.fragment.activity, PickAllActivity.class, bundle);
		} else if (id == R.id.ban_all) {
			bundle = new Bundle();
			bundle.putSerializable("all_ban", this.fragment.banModels);
			ActivityUtil.startActivity(this.fragment.activity, BanAllActivity.class, bundle);
		}
	}
}
