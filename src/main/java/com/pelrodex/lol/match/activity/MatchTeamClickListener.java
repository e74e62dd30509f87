package com.pelrodex.lol.match.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

/**
 * One click handler for several MatchTeamActivity views, chosen by view id. Back finishes the
 * activity, the two filter layouts open the season and tournament filters, praise likes the team
 * once, and the screen icon requests storage permission.
 */
class MatchTeamClickListener implements View.OnClickListener {


    final MatchTeamActivity activity;

    MatchTeamClickListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.banner_back) {
            ActivityUtil.finishActivity(activity);
        } else if (id == R.id.team_filter_quarter_layout) {
            activity.showSeasonFilter();
        } else if (id == R.id.team_filter_all_layout) {
            activity.showTournamentFilter();
        } else if (id == R.id.team_praise_layout) {
            // canLike turns false once a like is recorded, so a second tap shows a toast instead
            // of sending another likeTeam request.
            if (activity.canLike) {
                activity.dataManager.likeTeam(activity.teamId);
            } else {
                ToastUtil.showToast(activity, "您已经支持过啦");
            }
        } else if (id == R.id.img_screen) {
            activity.requestStoragePermission();
        }
    }
}
