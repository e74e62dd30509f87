/*
 * Click handler for the back button; each click is forwarded to the summoner list activity's
 * onBackPressed.
 */
package com.pelrodex.lol.activitys.summonerskill;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SummonerListActivity activity;

    BackClickListener(SummonerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
