/*
 * Opens MatchDetailActivity for one game. It reads the match id and round of the game at the
 * stored position and passes them as "match_id" and "round_index".
 */
package com.pelrodex.lol.match.adpter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchDetailActivity;

/**
 * 点击局详情
 */
class MatchPlayerGameClickListener implements View.OnClickListener {
    final int position;
    final MatchPlayerGameAdapter adapter;

    MatchPlayerGameClickListener(MatchPlayerGameAdapter adapter, int position) {
        // The position is fixed when the listener is made, so it must still index adapter.games
        // when the click happens.
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("match_id", adapter.games.get(position).getMatch_id());
        bundle.putString("round_index", adapter.games.get(position).getRound());
        ActivityUtil.startActivity(adapter.activity, MatchDetailActivity.class, bundle);
    }
}
