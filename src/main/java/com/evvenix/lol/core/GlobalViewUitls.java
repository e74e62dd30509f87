/*
 * Inflates the shared empty-state layout using the current activity, sets its image and message,
 * and changes the text color only when asked.
 */
package com.evvenix.lol.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.ui.BaseActivity;

public class GlobalViewUitls {

	public static View getEmptyView(int id, String msg) {
		return getEmptyView(id, msg, 0);
	}

	public static View getEmptyView(int id, String msg, int msgID) {
		View v = LayoutInflater.from(BaseActivity.getCurrentActivity()).inflate(
				R.layout.global_empty_view, null);
		((ImageView) v.findViewById(R.id.empty_image)).setImageResource(id);
		((TextView) v.findViewById(R.id.empty_text)).setText(msg);
		// msgID goes straight to setTextColor as a color int; 0 keeps the layout's color.
		if (msgID != 0)
			((TextView) v.findViewById(R.id.empty_text)).setTextColor(msgID);
		return v;
	}
}
