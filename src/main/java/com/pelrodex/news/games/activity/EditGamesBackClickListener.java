/*
 * Click handler that sends a tap on its view to EditGamesActivity.onBackPressed, so the activity's
 * own back handling applies.
 */
package com.pelrodex.news.games.activity;

import android.view.View;

class EditGamesBackClickListener implements View.OnClickListener {

    final EditGamesActivity activity;

    EditGamesBackClickListener(EditGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
