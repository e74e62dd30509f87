package com.evvenix.lol.activity;

import android.view.Gravity;
import android.view.View;

import com.evvenix.base.FileCache;
import com.evvenix.lol.R;

import java.util.Map;

/**
 * On a click, stores the row's cached local path and name on the activity, then opens the popup
 * centred over the ring list. The popup buttons later pass these two fields to the setters.
 */
class RingSetClickListener implements View.OnClickListener {

	final RingListAdapter adapter;
	private final Map item;

	RingSetClickListener(RingListAdapter mAdapter, Map mItem) {
		this.adapter = mAdapter;
		this.item = mItem;
	}

	@Override
	public void onClick(View v) {
		// Uses the same FileCache type 1 path as RingPreviewThread, so the sound that gets set is
		// the same file that was previewed.
		adapter.ringActivity.ringPath = FileCache.getLocalPath(item.get("ringurl") + "", 1);
		adapter.ringActivity.ringName = this.item.get("ringname") + "";
		// Drops the extension, so "song.mp3" becomes "song". A name with no dot is kept
		// as it is.
		int dot = adapter.ringActivity.ringName.lastIndexOf(".");
		if (dot >= 0) adapter.ringActivity.ringName = adapter.ringActivity.ringName.substring(0, dot);
		adapter.ringActivity.popupWindow.showAtLocation((View) adapter.ringActivity.findViewById(R.id.ringList), Gravity.CENTER, 0, 0);
	}

}
