/*
 * Opens the team screen with two strings captured at construction as param_arg1 and param_arg2,
 * and with param_arg3 set to true.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchTeamActivity;

class MatchTeamJumpClickListener implements android.view.View.OnClickListener {

    final MatchDataOverViewFragment fragment;
    final String firstArg;
    final String secondArg;

    MatchTeamJumpClickListener(MatchDataOverViewFragment matchdataoverviewfragment, String s, String s1) {
        fragment = matchdataoverviewfragment;
        firstArg = s;
        secondArg = s1;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The arguments are final fields, so each click sends the same values, with no check for
        // null or empty.
        bundle.putString("param_arg1", firstArg);
        bundle.putString("param_arg2", secondArg);
        bundle.putBoolean("param_arg3", true);
        ActivityUtil.startActivity(fragment.getActivity(), MatchTeamActivity.class, bundle);
    }
}
