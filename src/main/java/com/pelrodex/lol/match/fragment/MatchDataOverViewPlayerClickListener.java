/*
 * Opens the player detail screen for the player id captured when the listener was built.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchPlayerDetailActivity;

class MatchDataOverViewPlayerClickListener
    implements android.view.View.OnClickListener {

    final MatchDataOverViewFragment fragment;
    final String playerId;

    MatchDataOverViewPlayerClickListener(MatchDataOverViewFragment matchdataoverviewfragment, String s) {
        fragment = matchdataoverviewfragment;
        playerId = s;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        // The head URL and the name go out as empty strings, so the detail screen gets only the id
        // from this click.
        bundle.putString("playerHeadUrl", "");
        bundle.putString("playerName", "");
        ActivityUtil.startActivity(fragment.getActivity(), MatchPlayerDetailActivity.class, bundle);
    }
}
