/*
 * Starts the player detail screen for the one player id fixed at construction, sent under the
 * playerId key.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchPlayerDetailActivity;

class MatchDataOverViewPlayerDetailListener
    implements android.view.View.OnClickListener {

    final MatchDataOverViewFragment fragment;
    final String playerId;

    MatchDataOverViewPlayerDetailListener(MatchDataOverViewFragment matchdataoverviewfragment, String s) {
        fragment = matchdataoverviewfragment;
        playerId = s;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        // The head URL and the name are sent empty, so the target screen has only the id to go on.
        bundle.putString("playerHeadUrl", "");
        bundle.putString("playerName", "");
        ActivityUtil.startActivity(fragment.getActivity(), MatchPlayerDetailActivity.class, bundle);
    }
}
