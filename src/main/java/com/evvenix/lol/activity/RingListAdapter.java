/*
 * Binds ring rows for GameRingActivity. For each row, bindView checks whether the ring's URL is
 * cached under FileCache type 1, stores the result in downloadedStates, and shows the set button
 * only when the ring is cached. It also attaches fresh set and play listeners that carry the row's
 * item and position.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.evvenix.base.FileCache;
import com.evvenix.lol.R;
import com.evvenix.lol.adapter.BindableSimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RingListAdapter extends BindableSimpleAdapter {

	final GameRingActivity ringActivity;
	/**
	 * Keyed by list position. bindView recomputes it on every bind, and RingPreviewThread sets
	 * entries to true.
	 */
	public Map<Integer, Boolean> downloadedStates = new HashMap<Integer, Boolean>();

	RingListAdapter(GameRingActivity activity, Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.ringActivity = activity;
	}

	@Override
	public void bindView(View convertView, int position) {
		// Reads from the activity's ringItems rather than the adapter's data. bindAdapter passes
		// that same list to the constructor, so both refer to one list.
		Map item = (Map) ringActivity.ringItems.get(position);

		boolean hasDownloaded = false;
		if (FileCache.isCached(item.get("ringurl") + "", 1)) {
			hasDownloaded = true;
			downloadedStates.put(position, hasDownloaded);

		} else {
			hasDownloaded = false;
			downloadedStates.put(position, false);

		}

		ImageButton setRingButton = (ImageButton) convertView.findViewById(R.id.set_ring_btn);
		ImageButton playButton = (ImageButton) convertView.findViewById(R.id.play_btn);

		// New listeners are created on every bind because rows are reused. Each listener must
		// capture the current item, button and position.
		setRingButton.setOnClickListener(new RingSetClickListener(this, item));
		setRingButton.setVisibility(downloadedStates.get(position) ? View.VISIBLE : View.INVISIBLE);
		playButton.setOnClickListener(new RingPlayClickListener(this, item, setRingButton, position));
	}
}
