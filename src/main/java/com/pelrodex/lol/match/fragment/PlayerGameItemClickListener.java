/*
 * Opens match detail for a tapped row of the player's game list, passing the game's match id and
 * round under match_id and round_index. The row position indexes the fragment's games list
 * directly, so the adapter's rows must follow the order of games.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchDetailActivity;

class PlayerGameItemClickListener implements AdapterView.OnItemClickListener {
	final MatchPlayerGameFragment fragment;

	PlayerGameItemClickListener(MatchPlayerGameFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("match_id", this.fragment.games.get(position).getMatch_id());
		bundle.putString("round_index", this.fragment.games.get(position).getRound());
		ActivityUtil.startActivity(this.fragment.getActivity(), MatchDetailActivity.class, bundle);
	}
}
