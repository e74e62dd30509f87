/*
 * Click handler on the rune detail screen that reloads the match rune data through the activity's
 * loadMatchData.
 */
package com.pelrodex.lol.match.activity;

import android.view.View;

class MatchRuneSecondClickListener implements View.OnClickListener {

    final MatchRuneDetailActivity activity;

    MatchRuneSecondClickListener(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadMatchData();
    }
}
