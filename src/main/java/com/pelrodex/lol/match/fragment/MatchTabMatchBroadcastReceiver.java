/*
 * Sends each retry broadcast to its reload: the area list reloads region filters, the team list
 * reloads team filters, and the player list calls initPresenter.
 */
package com.pelrodex.lol.match.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MatchTabMatchBroadcastReceiver extends BroadcastReceiver {

    final MatchTabMatchFragment fragment;

    MatchTabMatchBroadcastReceiver(MatchTabMatchFragment matchtabmatchfragment) {
        fragment = matchtabmatchfragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("retry_area_list")) {
            fragment.loadRegionFilters();
            // Each branch returns, so only the first matching action runs and unknown actions fall
            // through with no effect.
            return;
        }
        if (intent.getAction().equals("retry_team_list")) {
            fragment.loadTeamFilters();
            return;
        }
        if (intent.getAction().equals("retry_player_list"))
            fragment.initPresenter();
    }
}
