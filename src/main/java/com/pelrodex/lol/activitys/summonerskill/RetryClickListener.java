/*
 * Click handler for the load status view's retry action; each click starts the summoner list
 * request again from the loading state.
 */
package com.pelrodex.lol.activitys.summonerskill;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final SummonerListActivity activity;

    RetryClickListener(SummonerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSummoners();
    }
}
