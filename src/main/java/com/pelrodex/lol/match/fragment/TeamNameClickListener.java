/*
 * Opens the team screen when a name in the team name column is tapped, using the same Bundle keys
 * as a tap in the data table.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchTeamActivity;
import com.pelrodex.lol.match.adpter.TeamNameAdapter;

class TeamNameClickListener implements TeamNameAdapter.TeamNameItemClickListener {
    final MatchTabTeamFragment teamFragment;

    TeamNameClickListener(MatchTabTeamFragment matchTabTeamFragment) {
        this.teamFragment = matchTabTeamFragment;
    }

    @Override
    public void onItemClick(int i) {
        Bundle bundle = new Bundle();
        // The index must be in range of teamListModel's list. The id goes in param_arg1, the name
        // in param_arg2 and true in param_arg3.
        bundle.putString("param_arg1", teamFragment.teamListModel.getList().get(i).getId());
        bundle.putString("param_arg2", teamFragment.teamListModel.getList().get(i).getName());
        bundle.putBoolean("param_arg3", true);
        ActivityUtil.startActivity(teamFragment.getActivity(), MatchTeamActivity.class, bundle);
    }
}
