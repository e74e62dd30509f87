/*
 * Opens the hero detail screen when a hero view is tapped, passing the view's tag as the hero id
 * under the key params_id.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

class MatchAreaBpHeroClickListener implements View.OnClickListener {
	final MatchAreaBpFragment fragment;

	MatchAreaBpHeroClickListener(MatchAreaBpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// A view with no tag is ignored; the tag is expected to be the hero id as a String.
		if (tag == null) {
			return;
		}
		String heroId = (String) tag;
		Bundle bundle = new Bundle();
		bundle.putString("params_id", heroId);
		ActivityUtil.startActivity(this.fragment.activity, HeroTabHostActivity.class, bundle);
	}
}
