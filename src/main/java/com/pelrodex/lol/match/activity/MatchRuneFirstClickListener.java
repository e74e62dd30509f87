/*
 * Click handler on the rune detail screen that only starts the activity's storage permission
 * request.
 */
package com.pelrodex.lol.match.activity;

import android.view.View;

class MatchRuneFirstClickListener implements View.OnClickListener {

    final MatchRuneDetailActivity activity;

    MatchRuneFirstClickListener(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestStoragePermission();
    }
}
