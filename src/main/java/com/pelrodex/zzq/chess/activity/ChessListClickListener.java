/*
 * Handles clicks on a ChessListActivity. The back view closes it, and the action view opens
 * ZZQSearchActivity with the current game alias in a bundle under game_alias.
 */
package com.pelrodex.zzq.chess.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.R;

class ChessListClickListener implements View.OnClickListener {
    final ChessListActivity activity;


    ChessListClickListener(ChessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_back) {
            ActivityUtil.finishActivity(activity);
        } else if (viewId == R.id.activity_action) {
            Bundle bundle = new Bundle();
            bundle.putString("game_alias", activity.gameAlias);
            ActivityUtil.startActivity(activity, ZZQSearchActivity.class, bundle);
        }
    }
}
