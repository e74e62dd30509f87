/*
 * Opens the match detail screen for the match id held in the clicked view's plain tag, passed
 * under match_id.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchDetailActivity;

class TournamentHistoryClickListener implements android.view.View.OnClickListener {

    final TournamentHistoryFragment fragment;

    TournamentHistoryClickListener(TournamentHistoryFragment tournamenthistoryfragment) {
        fragment = tournamenthistoryfragment;
    }

    public void onClick(View view) {
        Object tag = view.getTag();
        // Clicks on views with no tag, or with an empty id string, do nothing.
        if (tag == null)
            return;
        // The tag must be a String; any other type throws ClassCastException.
        String matchId = (String) tag;
        if (TextUtils.isEmpty(matchId))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);
        ActivityUtil.startActivity(fragment.activity, MatchDetailActivity.class, bundle);
    }
}
