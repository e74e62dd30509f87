/*
 * Binds ring list rows from the fragment's ringData and wires each row's play and set buttons back
 * to HeroAroundFragment. The set button shows only when the ring file is already in FileCache;
 * tapping it stores the ring's local path and name on the fragment and opens its ringPopup.
 * Tapping play shows the fragment's loading dialog and, from a new thread, posts play and
 * reveal-button messages to a PreviewHandler on the main looper.
 */
package com.evvenix.lol.fragment;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.evvenix.base.FileCache;
import com.evvenix.lol.R;
import com.evvenix.lol.adapter.BindableSimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RingAdapter extends BindableSimpleAdapter {
	/**
	 * Whether each position's set button should show; it is rebuilt from FileCache on every bind,
	 * so an entry written by the play thread lasts only until the row is bound again.
	 */
	public Map<Integer, Boolean> ringSetStates = new HashMap<Integer, Boolean>();

	final HeroAroundFragment fragment;

	RingAdapter(HeroAroundFragment fragment, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.fragment = fragment;
	}

	@Override
	public void bindView(View view, final int position) {
		final Map<String, Object> map = fragment.ringData.get(position);
		boolean b = FileCache.isCached("" + map.get("ringurl"), 1);
		if (b) {
			ringSetStates.put(position, true);
		} else {
			ringSetStates.put(position, false);
		}

		final ImageButton setButton = (ImageButton) view
				.findViewById(R.id.set_ring_btn);
		ImageButton playButton = (ImageButton) view.findViewById(R.id.play_btn);
		setButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fragment.ringPath = FileCache.getLocalPath("" + map.get("ringurl"), 1);

				fragment.ringName = "" + map.get("ringname");
				// Drops the last extension for the title: ring.mp3 gives ring, and a name without
				// a dot stays whole.
				int dotIndex = fragment.ringName.lastIndexOf(".");
				if (dotIndex >= 0) {
					fragment.ringName = fragment.ringName.substring(0,
							dotIndex);
				}
				fragment.ringPopup.showAtLocation(
						(View) fragment.rootView.findViewById(R.id.ringList),
						Gravity.CENTER, 0, 0);
			}
		});
		if(ringSetStates.get(position)) setButton.setVisibility(View.VISIBLE);
		else{
			setButton.setVisibility(View.INVISIBLE);
		}
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.loadingDialog.show();
				new Thread() {
					public void run() {
						Looper.prepare();
						// The handler uses the main looper, so its messages run on the UI thread
						// rather than on this one.
						Looper looper = Looper.getMainLooper();
						HeroAroundFragment.PreviewHandler ph = fragment.new PreviewHandler(looper);
						fragment.ringPath = FileCache.getLocalPath(""
								+ map.get("ringurl"), 1);
						String path = fragment.ringPath;
						ph.removeMessages(0);
						Message ringMsg = ph.obtainMessage(0, 1, 1, path);
						ph.sendMessage(ringMsg);
						String status = Environment.getExternalStorageState();
						// The set button is revealed only when external storage is mounted and a
						// local path was found.
						if (status.equals(Environment.MEDIA_MOUNTED)
								&& fragment.ringPath != null) {
							ph.removeMessages(2);
							Message setRingMsg = ph.obtainMessage(2, 1, 1,
									setButton);
							ph.sendMessage(setRingMsg);
							ringSetStates.put(position, true);
						}
						Looper.myLooper().quit();
						Looper.loop();
					}
				}.start();
			}
		});
	}
}
