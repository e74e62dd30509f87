/*
 * On a click, shows the activity's loading dialog and starts a RingPreviewThread for this row.
 * PlayHandler dismisses the dialog once the thread's messages reach the main thread.
 */
package com.evvenix.lol.activity;

import android.view.View;
import android.widget.ImageButton;

import java.util.Map;

class RingPlayClickListener implements View.OnClickListener {

	final RingListAdapter adapter;
	private final Map item;
	private final ImageButton setRingButton;
	private final int position;

	RingPlayClickListener(RingListAdapter mAdapter, Map mItem, ImageButton mSetRingButton, int mPosition) {
		this.adapter = mAdapter;
		this.item = mItem;
		this.setRingButton = mSetRingButton;
		this.position = mPosition;
	}

	@Override
	public void onClick(View v) {
		adapter.ringActivity.loadingDialog.showLoading();
		new RingPreviewThread(this, this.item, this.setRingButton, this.position).start();
	}

}
