/*
 * Resolves the row's local file through FileCache type 1 and stores the path in the activity's
 * ringPath. It then posts a play message to a PlayHandler bound to the main looper. When external
 * storage is mounted and the path is non-null, it also posts what 2 to reveal the set button and
 * records the row as downloaded.
 */
package com.evvenix.lol.activity;

import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageButton;

import com.evvenix.base.FileCache;

import java.util.Map;

class RingPreviewThread extends Thread {

	private final RingPlayClickListener playListener;
	private final Map item;
	private final ImageButton setRingButton;
	private final int position;
	private GameRingActivity.PlayHandler handler = null;

	RingPreviewThread(RingPlayClickListener mPlayListener, Map mItem, ImageButton setRingButton, int position) {
		this.playListener = mPlayListener;
		this.item = mItem;
		this.setRingButton = setRingButton;
		this.position = position; 
	}

	@Override
	public void run() {
		Looper.prepare();
		// The handler uses the main looper, so PlayHandler touches the MediaPlayer and the
		// ImageButton on the UI thread, not on this thread.
		Looper looper = Looper.getMainLooper();
		this.handler = this.playListener.adapter.ringActivity.new PlayHandler(looper);
		this.playListener.adapter.ringActivity.ringPath = FileCache.getLocalPath(item.get("ringurl") + "", 1);
		String mPath = this.playListener.adapter.ringActivity.ringPath;
		this.handler.removeMessages(0);
		Message message = this.handler.obtainMessage(0, 1, 1, mPath);
		this.handler.sendMessage(message);
		// The comparison uses the literal state string "mounted". The set button is revealed only
		// when that state holds and a path was resolved.
		if ((Environment.getExternalStorageState().equals("mounted")) && (this.playListener.adapter.ringActivity.ringPath != null)) {
			ImageButton button = this.setRingButton;
			this.handler.removeMessages(2);
			Message handlerMessage = this.handler.obtainMessage(2, 1, 1, button);
			this.handler.sendMessage(handlerMessage);
			this.playListener.adapter.downloadedStates.put(this.position, Boolean.valueOf(true));
		}

		// Quits this thread's looper first, so the loop returns at once and the thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
