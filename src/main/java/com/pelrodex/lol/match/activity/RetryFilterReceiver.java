/*
 * Broadcast receiver that reloads the player's filter list when it gets the retry_filter_list
 * action. Any other action is ignored.
 */
package com.pelrodex.lol.match.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RetryFilterReceiver extends BroadcastReceiver {
    final MatchPlayerDetailActivity activity;

    RetryFilterReceiver(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("retry_filter_list")) {
            activity.loadPlayerInfoFilter();
        }
    }
}
