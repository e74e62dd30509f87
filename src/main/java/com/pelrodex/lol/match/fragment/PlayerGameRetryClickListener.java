/*
 * Retry button for the player game list. It reloads through initPresenter and, when getActivity()
 * is non-null, sends a retry_filter_list intent through LocalBroadcastManager.
 */
package com.pelrodex.lol.match.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class PlayerGameRetryClickListener implements View.OnClickListener {
	final MatchPlayerGameFragment fragment;

	PlayerGameRetryClickListener(MatchPlayerGameFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.initPresenter();
		if (this.fragment.getActivity() != null) {
			LocalBroadcastManager.getInstance(this.fragment.getActivity()).sendBroadcast(new Intent("retry_filter_list"));
		}
	}
}
