/*
 * Click handler that opens MatchTeamActivity for a team. It passes the two strings given at
 * construction as param_arg1 and param_arg2, with param_arg3 set to true.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchTeamActivity;

class OverviewTeamAltClickListener implements View.OnClickListener {
    final String firstArg;
    final MatchDataOverViewFragment fragment;

    final String secondArg;

    /**
     * Both strings are stored unchanged and sent on each click, so they stay fixed for the
     * listener's lifetime.
     */
    OverviewTeamAltClickListener(MatchDataOverViewFragment matchDataOverViewFragment, String str, String str2) {
        this.fragment = matchDataOverViewFragment;
        this.firstArg = str;
        this.secondArg = str2;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("param_arg1", this.firstArg);
        bundle.putString("param_arg2", this.secondArg);
        bundle.putBoolean("param_arg3", true);
        ActivityUtil.startActivity(this.fragment.getActivity(), MatchTeamActivity.class, bundle);
    }
}
