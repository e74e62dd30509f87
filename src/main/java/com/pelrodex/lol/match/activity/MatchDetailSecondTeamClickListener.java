package com.pelrodex.lol.match.activity;

import android.view.View;

import com.pelrodex.lol.match.entity.MatchDetailBean;

/**
 * Opens the team screen for the second team (index 1) of the loaded match detail. A match with
 * fewer than two teams, or none loaded, throws; the exception is caught and printed, so the tap
 * has no effect.
 */
class MatchDetailSecondTeamClickListener implements View.OnClickListener {

    final MatchDetailActivity activity;

    MatchDetailSecondTeamClickListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            MatchDetailBean.TeamBean team = activity.matchDetail.getTeams().get(1);
            MatchTeamActivity.start(activity, team.getName(), team.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
