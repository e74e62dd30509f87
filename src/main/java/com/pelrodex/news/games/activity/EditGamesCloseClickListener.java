package com.pelrodex.news.games.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;

class EditGamesCloseClickListener implements View.OnClickListener {

    final EditGamesActivity activity;

    EditGamesCloseClickListener(EditGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view do nothing, and canExit decides whether the activity may
        // finish.
        if (v.getId() == R.id.edit_game_close) {
            if (activity.canExit()) {
                ActivityUtil.finishActivity(activity);
            }
        }
    }
}
