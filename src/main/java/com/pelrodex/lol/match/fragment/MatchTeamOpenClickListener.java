/*
 * Starts the team screen, passing the two strings given at construction under param_arg1 and
 * param_arg2 and the flag param_arg3 as true.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchTeamActivity;

class MatchTeamOpenClickListener implements android.view.View.OnClickListener {

    final MatchDataOverViewFragment fragment;
    final String firstArg;
    final String secondArg;

    MatchTeamOpenClickListener(MatchDataOverViewFragment matchdataoverviewfragment, String s, String s1) {
        fragment = matchdataoverviewfragment;
        firstArg = s;
        secondArg = s1;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The values are fixed when the listener is built and are sent unchecked on every click.
        bundle.putString("param_arg1", firstArg);
        bundle.putString("param_arg2", secondArg);
        bundle.putBoolean("param_arg3", true);
        ActivityUtil.startActivity(fragment.getActivity(), MatchTeamActivity.class, bundle);
    }
}
