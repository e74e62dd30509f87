/*
 * Reads two string tags from the tapped view and passes them to the fragment's dialog, using an
 * empty string for any tag that is missing.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

class MatchAreaBpTagClickListener implements View.OnClickListener {
	final MatchAreaBpFragment fragment;

	MatchAreaBpTagClickListener(MatchAreaBpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		String champion_first;
		String champion_second;
		Object data;
		data = view.getTag(R.id.tag_first);
		champion_first = data != null ? (String) data : "";
		data = view.getTag(R.id.tag_second);
		champion_second = data != null ? (String) data : "";
		// Both arguments are non-null here, even when the view carries neither tag.
		this.fragment.showDialog(champion_first, champion_second);
	}
}
