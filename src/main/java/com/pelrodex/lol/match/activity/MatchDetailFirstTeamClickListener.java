package com.pelrodex.lol.match.activity;

import android.view.View;

import com.pelrodex.lol.match.entity.MatchDetailBean;

/**
 * Opens the team screen for the first team (index 0) of the loaded match detail. Any exception,
 * such as a null matchDetail or an empty team list, is printed, and the tap then does nothing.
 */
class MatchDetailFirstTeamClickListener implements View.OnClickListener {

    final MatchDetailActivity activity;

    MatchDetailFirstTeamClickListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            MatchDetailBean.TeamBean team = activity.matchDetail.getTeams().get(0);
            MatchTeamActivity.start(activity, team.getName(), team.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
