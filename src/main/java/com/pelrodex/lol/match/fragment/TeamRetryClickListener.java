/*
 * Retries the team list by running the fragment's presenter setup again and sending a local
 * retry_team_list broadcast for the hosting activity.
 */
package com.pelrodex.lol.match.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * 数据加载失败
 */
class TeamRetryClickListener implements View.OnClickListener {
    final MatchTabTeamFragment teamFragment;

    TeamRetryClickListener(MatchTabTeamFragment matchTabTeamFragment) {
        this.teamFragment = matchTabTeamFragment;
    }

    @Override
    public void onClick(View v) {
        //重试
        teamFragment.initPresenter();
        // 通知activity刷新list
        if (teamFragment.getActivity() != null) {
            // The broadcast is skipped when the fragment is detached, because no activity context
            // exists then.
            LocalBroadcastManager.getInstance(teamFragment.getActivity()).sendBroadcast(new Intent("retry_team_list"));
        }
    }
}
