/*
 * Opens the team screen for the tapped row of the team data table.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchTeamActivity;
import com.pelrodex.lol.match.adpter.TeamDataAdapter;

class TeamDataItemClickListener implements TeamDataAdapter.OnItemClickListener {
    final MatchTabTeamFragment teamFragment;

    TeamDataItemClickListener(MatchTabTeamFragment teamFragment) {
        this.teamFragment = teamFragment;
    }

    @Override
    public void onItemClick(int i) {
        Bundle bundle = new Bundle();
        // The row index reads the id and name from teamListModel's list and must be in range;
        // param_arg3 is always true here.
        bundle.putString("param_arg1", teamFragment.teamListModel.getList().get(i).getId());
        bundle.putString("param_arg2", teamFragment.teamListModel.getList().get(i).getName());
        bundle.putBoolean("param_arg3", true);
        ActivityUtil.startActivity(teamFragment.getActivity(), MatchTeamActivity.class, bundle);
    }
}
